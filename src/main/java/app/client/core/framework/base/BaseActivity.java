/*
 * Base screen offering a full-screen window setup and a tap debouncer. isFastClick keeps one
 * static timestamp shared by every screen, so a tap in one activity can block a quick tap in
 * another.
 */
package app.client.core.framework.base;

import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    public static final long FAST_CLICK_INTERVAL = 500;
    // Starts one interval back, so the very first tap is accepted whatever the clock reads.
    public static long lastClickTime = -FAST_CLICK_INTERVAL;

    /**
     * Called before setContentView: no title bar, full screen.
     */
    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * True when the tap comes within 500 ms of the last accepted one; such a tap is dropped.
     */
    public static boolean isFastClick(View view) {
        // elapsedRealtime counts from boot and does not jump when the wall clock changes.
        long now = SystemClock.elapsedRealtime();
        // Example: with lastClickTime 1000, a tap at 1300 is dropped and lastClickTime stays 1000,
        // so a tap at 1520 passes.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
