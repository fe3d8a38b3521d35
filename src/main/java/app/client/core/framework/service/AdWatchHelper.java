/*
 * Drives the rewarded ad through AdListener callbacks. loadAd builds a new gf, stores it in
 * rewardedAd and passes this helper to its b method. Failures retry until maxLoadAttempts is
 * reached for the round. A load while waitingForAd is set and a holds ends the wait and calls c on
 * the ad. Closing the ad reports back to owner. waitingForAd, loadingDialog and owner are public
 * for callers to set.
 */
package app.client.core.framework.service;

import app.dialog.ProgressDialogFragment;

import e.e.b.c.a.AdListener;
import e.e.b.c.f.a.gf;

/**
 * Loads the rewarded ad, shows it to a user who waits for it, and hands back once it closes.
 */
public class AdWatchHelper implements AdListener {

    public interface AdRewardCallback {
        void onPaymentStarted(boolean startedFromUpgrade);
    }

    public AdRewardCallback owner;
    public e.e.b.c.a.t.b_2 rewardedAd;
    public boolean waitingForAd;
    public ProgressDialogFragment loadingDialog;
    public int loadAttempts;
    public int maxLoadAttempts = 3;

    /**
     * Creates a new ad, counts the attempt and loads it with this helper as its listener.
     */
    public void loadAd() {
        gf ad = new gf();
        rewardedAd = ad;
        loadAttempts++;
        ad.b(this);
    }

    /**
     * Starts a fresh round of attempts.
     */
    public void onLoadLimitReached() {
        loadAttempts = 0;
        loadAd();
    }

    /**
     * An earlier ad may end its load after a fresh round made another; only the current ad is
     * shown, once it is loaded.
     */
    @Override
    public void onAdLoaded() {
        if (waitingForAd && ((gf) rewardedAd).a()) {
            stopWaiting();
            ((gf) rewardedAd).c();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // With the limit of 3, a round makes at most three loads: failures at counts 1 and 2
        // retry, and a third failure ends the wait.
        if (loadAttempts < maxLoadAttempts) {
            loadAd();
        } else if (waitingForAd) {
            stopWaiting();
        }
    }

    @Override
    public void onAdClosed() {
        if (owner != null) {
            // false is passed in every case here.
            owner.onPaymentStarted(false);
        }
    }

    private void stopWaiting() {
        waitingForAd = false;
        if (loadingDialog != null) {
            loadingDialog.dismissIfAttached();
        }
    }
}
