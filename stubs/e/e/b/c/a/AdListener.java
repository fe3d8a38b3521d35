/*
 * Stand-in for the mobile ads service (not available here): what an ad tells about its load
 * and its showing.
 */
package e.e.b.c.a;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();
}
