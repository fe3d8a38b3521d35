/*
 * Stand-in for the mobile ads service (not available here): loads end on the main looper
 * shortly after they start; a shown ad is watched to the end and closes at once.
 */
package e.e.b.c.a;

import android.os.Handler;
import android.os.Looper;

import e.e.b.c.f.a.AdRemote;

public final class MobileAds {
    public static final long LOAD_MS = 200;
    public static final int ERROR_NO_FILL = 3;

    /**
     * Only a test's own call sets this: every load that ends afterwards fails.
     */
    public static boolean failLoads;

    public static void load(final AdRemote ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    listener.onAdFailedToLoad(ERROR_NO_FILL);
                } else {
                    ad.loaded = true;
                    listener.onAdLoaded();
                }
            }
        }, LOAD_MS);
    }

    /**
     * A loaded ad is used up by showing it; showing an ad that is not loaded does nothing.
     */
    public static void show(AdRemote ad, AdListener listener) {
        if (ad.loaded) {
            ad.loaded = false;
            listener.onAdClosed();
        }
    }
}
