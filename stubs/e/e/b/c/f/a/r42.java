/*
 * Stand-in for the mobile ads service (not available here): the interstitial ad's state; its
 * remote side e_4 is null until the first load.
 */
package e.e.b.c.f.a;

public class r42 {
    public AdRemote e_4;
}
