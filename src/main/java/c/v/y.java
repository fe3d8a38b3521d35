package c.v;

import android.content.Context;
import android.widget.Toast;

import com.alvobex.xstar.foundation.app.AppApplication;

/**
 * The app's merged helpers.
 */
public class y {
    /**
     * The one failure toast, reused.
     */
    public static Toast c_4;

    /**
     * dp to px, rounded.
     */
    public static int y(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen width in px.
     */
    public static int H(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A short toast on the application.
     */
    public static void k0(String text) {
        Toast.makeText(AppApplication.instance, text, Toast.LENGTH_SHORT).show();
    }
}
