/*
 * Handles the load result of a rewarded ad on the AppLovin path. It stops the animation and closes
 * the loading dialog in both cases. On success it makes the coins activity the ad's listener and
 * shows the ad; on failure it shows a toast.
 */
package app.ui;

import ads.AdmobInterstitialManager;
import ads.AppLovinInterstitialManager;

import app.parallax.AppUtils;

import com.telretec.parallaxa.CoinsActivity;

public class MaxAdCallback implements AdmobInterstitialManager.InterstitialLoadListener {
    public final CoinsActivity activity;

    public MaxAdCallback(CoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.lottieAnimation.pauseAnimation();
        activity.dialog.dismiss();
        if (success) {
            AppLovinInterstitialManager.rewardedAd.setListener(activity);
            AppLovinInterstitialManager.rewardedAd.showAd();
        } else
            AppUtils.showToast(activity, "Ad not available please try again later");
    }
}
