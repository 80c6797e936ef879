// Stand-in for AppLovin MAX: a rewarded ad; ready once loaded; showing reports displayed, the reward, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import ads.AdManager;

public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * getInstance ignores the activity and builds a new object on every call, whereas MAX hands
     * back one shared instance per ad unit ID.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        AdManager.reportLoad(() -> {
            ready = true;
            listener.onAdLoaded(new MaxAd());
        }, () -> listener.onAdLoadFailed(adUnitId, new MaxError()));
    }

    /**
     * showAd reports displayed, a reward and hidden at once, even when isReady is false and with
     * no screen shown; MAX shows the ad full screen and rewards only on completion.
     */
    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd();
        AdManager.onMainLooper(() -> {
            listener.onAdDisplayed(ad);
            listener.onUserRewarded(ad, new MaxReward());
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
    }
}
