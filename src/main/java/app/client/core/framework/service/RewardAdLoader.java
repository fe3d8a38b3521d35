/*
 * Runs interstitial ad requests from construction on and reports to a Listener. A failed load
 * retries until retryCount reaches retryLimit, then ends the wait with false. A load while
 * isLoading posts an AdShowTask, and closing the ad reports true. Callers set isLoading,
 * startTime, delay and loadingDialog.
 */
package app.client.core.framework.service;

import android.os.Handler;
import android.os.Looper;

import app.dialog.ProgressDialogFragment;

import e.e.b.c.a.AdListener;
import e.e.b.c.a.InterstitialAd;

/**
 * Loads the interstitial ad and shows it once loaded, to a screen that waits for it.
 */
public class RewardAdLoader implements AdListener {

    public interface Listener {
        void onResult(boolean isRewarded);
    }

    public Listener listener;
    public long startTime;
    public long delay;
    public final InterstitialAd interstitialAd = new InterstitialAd();
    public boolean isLoading;
    public ProgressDialogFragment loadingDialog;
    public int retryCount;
    public int retryLimit = 3;

    /**
     * A new loader starts its first load at once.
     */
    public RewardAdLoader() {
        loadAd();
    }

    public void loadAd() {
        interstitialAd.load(this);
    }

    @Override
    public void onAdLoaded() {
        if (isLoading) {
            // The ad shows no sooner than delay after startTime.
            long wait = Math.max(0L, startTime + delay - System.currentTimeMillis());
            // Posting to the main looper runs the show on the UI thread, whatever thread delivered
            // the load.
            new Handler(Looper.getMainLooper()).postDelayed(new AdShowTask(this), wait);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        retryCount++;
        // The count rises before the check, so with a limit of 3 the first load plus two retries
        // are made.
        if (retryCount < retryLimit) {
            loadAd();
            return;
        }
        isLoading = false;
        if (loadingDialog != null) {
            loadingDialog.dismissIfAttached();
        }
        if (listener != null) {
            listener.onResult(false);
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onResult(true);
        }
    }
}
