/*
 * Stand-in for the mobile ads service's checks and logging (not available here).
 */
package e.e.b.c.b.l;

import android.util.Log;

public class e_2 {
    public static final String TAG = "Ads";

    public static <T> T j0(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static void i1(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void A1(String message, Throwable t) {
        i1(message, t);
    }
}
