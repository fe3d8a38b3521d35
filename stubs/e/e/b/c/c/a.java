/*
 * Stand-in for the mobile ads service's object wrapper (not available here).
 */
package e.e.b.c.c;

import android.os.IBinder;

public interface a {
    abstract class a_2 {
        /**
         * Wraps a binder read from a parcel; null stays null.
         */
        public static a z1(IBinder binder) {
            return binder == null ? null : new b_2<>(binder);
        }
    }
}
