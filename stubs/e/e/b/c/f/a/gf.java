/*
 * Stand-in for the mobile ads service's rewarded ad (not available here): a() loaded?,
 * b(listener) loads, c() shows; a is its remote side, c the lock that guards it.
 */
package e.e.b.c.f.a;

import e.e.b.c.a.AdListener;
import e.e.b.c.a.MobileAds;
import e.e.b.c.a.t.b_2;

public class gf extends b_2 {
    public final Object c = new Object();
    public AdRemote a = new AdRemote();
    public AdListener listener;

    public boolean a() {
        return a.loaded;
    }

    public void b(AdListener listener) {
        this.listener = listener;
        MobileAds.load(a, listener);
    }

    public void c() {
        MobileAds.show(a, listener);
    }
}
