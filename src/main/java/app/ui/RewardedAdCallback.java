/*
 * Handles the load result of a rewarded ad on the AdMob path. It stops the animation and closes
 * the loading dialog. On success it attaches a full-screen callback and shows the ad; on failure
 * it shows a toast.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.telretec.parallaxa.CoinsActivity;

import ads.AdmobInterstitialManager;

import app.parallax.AppUtils;

public class RewardedAdCallback implements AdmobInterstitialManager.InterstitialLoadListener {
    public final CoinsActivity activity;

    public RewardedAdCallback(CoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.lottieAnimation.pauseAnimation();
        activity.dialog.dismiss();
        if (success) {
            AdmobInterstitialManager.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The activity's rewarded flag decides the payout: only when it is set are 200
                    // pending coins offered through the collect dialog.
                    if (activity.rewarded) {
                        activity.pendingCoins = 200;
                        activity.showCollectDialog();
                    }
                    // Clearing the shared ad after dismissal makes the next request load a fresh
                    // one, since the loader reuses any non-null ad.
                    AdmobInterstitialManager.rewardedAd = null;
                    super.onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
            // The activity serves both as the host of the ad and as its reward listener.
            AdmobInterstitialManager.rewardedAd.show(activity, activity);
        } else
            AppUtils.showToast(activity, "Ad not available please try again later");
    }
}
