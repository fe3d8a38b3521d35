/*
 * Static helpers for unit conversion, screen size and toasts, reading display metrics from the
 * given context or from the application instance.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import com.alvobex.xstar.foundation.app.AppApplication;

/**
 * The app's merged helpers.
 */
public class UiUtils {
    /**
     * The one failure toast, reused.
     */
    public static Toast failToast;

    /**
     * dp to px, rounded.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, so 26 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A short toast on the application.
     */
    public static void showToast(String text) {
        Toast.makeText(AppApplication.instance, text, Toast.LENGTH_SHORT).show();
    }
}
