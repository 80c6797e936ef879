/*
 * Starts a rewarded ad for the coins screen. It shows a loading dialog, then either reuses an ad
 * already held by the shared ad managers or loads a new one. The outcome goes to
 * RewardedAdCallback or MaxAdCallback, which close the dialog and show the ad. The network comes
 * from the rewarded setting: "ADMOB" in any letter case picks one path, and any other non-empty
 * value picks the other.
 */
package app.ui;

import android.app.Dialog;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.CoinsActivity;

import ads.AdmobInterstitialManager;
import ads.AppLovinInterstitialManager;
import ads.AppLovinRewardedListener;
import ads.RewardedLoadCallback;

import common.AdConfig;
import app.parallax.AppUtils;

import java.util.Objects;

public class RewardedAdLoader implements Runnable {
    public final CoinsActivity activity;

    public RewardedAdLoader(CoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CoinsActivity activity = this.activity;
        Objects.requireNonNull(activity);

        String network = AdConfig.gameRewarded;
        if (network.isEmpty()) {
            AppUtils.showToast(activity, "Ad not available please try again later");
        } else {
            // The loading dialog is built once and kept on the activity, so later runs reuse it
            // along with its animation view.
            if (activity.dialog == null) {
                activity.dialog = new Dialog(activity, R.style.Theme_PhotoFun);
                activity.dialog.getWindow().setBackgroundDrawableResource(R.color.transp);
                activity.dialog.setContentView(R.layout.loader_dialog);
                activity.dialog.setCancelable(false);
                activity.lottieAnimation = activity.dialog.findViewById(R.id.dot_lottie);

            }
            activity.lottieAnimation.playAnimation();
            activity.dialog.show();

            if (network.equalsIgnoreCase("ADMOB")) {
                RewardedAdCallback callback = new RewardedAdCallback(activity);
                AdRequest adRequest = new AdRequest.Builder().build();
                // A held ad skips loading and goes straight to the callback as a success.
                if (AdmobInterstitialManager.rewardedAd != null)
                    callback.onResult(true);
                else
                    RewardedAd.load(activity, activity.getString(R.string.rewarded), adRequest, new RewardedLoadCallback(callback));

            } else {
                MaxAdCallback callback = new MaxAdCallback(activity);

                // An AppLovin ad is reused only when it reports ready. Otherwise a fresh instance
                // for the ad unit is taken, given a listener that reports to the callback, and
                // loaded.
                if (AppLovinInterstitialManager.rewardedAd != null && AppLovinInterstitialManager.rewardedAd.isReady())
                    callback.onResult(true);
                else {
                    AppLovinInterstitialManager.rewardedAd = MaxRewardedAd.getInstance(activity.getString(R.string.lovin_reward), activity);
                    AppLovinInterstitialManager.rewardedAd.setListener(new AppLovinRewardedListener(callback));
                    AppLovinInterstitialManager.rewardedAd.loadAd();
                }
            }
        }
    }
}
