// Stand-in for AdMob (Google Mobile Ads SDK): a rewarded ad; showing reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import ads.AdManager;

public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        AdManager.reportLoad(() -> loadCallback.onAdLoaded(new RewardedAd()), () -> loadCallback.onAdFailedToLoad(new LoadAdError()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * show reports shown, a reward and dismissed at once, with nothing on screen; AdMob grants the
     * reward only once the user earns it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        AdManager.onMainLooper(() -> {
            callback.onAdShowedFullScreenContent();
            rewardListener.onUserEarnedReward(new RewardItem());
            callback.onAdDismissedFullScreenContent();
        });
    }
}
