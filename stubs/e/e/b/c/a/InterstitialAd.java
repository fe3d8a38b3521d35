/*
 * Stand-in for the mobile ads service's interstitial ad (not available here).
 */
package e.e.b.c.a;

import e.e.b.c.f.a.AdRemote;
import e.e.b.c.f.a.r42;

public class InterstitialAd {
    public final r42 a = new r42();
    public AdListener listener;

    public void load(AdListener listener) {
        this.listener = listener;
        if (a.e_4 == null) {
            a.e_4 = new AdRemote();
        }
        MobileAds.load(a.e_4, listener);
    }

    public void show() {
        if (a.e_4 != null) {
            MobileAds.show(a.e_4, listener);
        }
    }
}
