/*
 * Posted to the main looper by RewardAdLoader.onAdLoaded; it clears the loader's isLoading flag
 * and dismisses its dialog before the ad appears.
 */
package app.client.core.framework.service;

/**
 * Ends the wait of a RewardAdLoader: dismisses its dialog and shows the loaded ad.
 */
public class AdShowTask implements Runnable {
    public final RewardAdLoader loader;

    public AdShowTask(RewardAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.loadingDialog != null) {
            loader.loadingDialog.dismissIfAttached();
        }
        loader.isLoading = false;
        loader.interstitialAd.show();
    }
}
