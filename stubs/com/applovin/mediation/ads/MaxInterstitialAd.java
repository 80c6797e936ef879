// Stand-in for AppLovin MAX: an interstitial; ready once loaded; showing reports displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import ads.AdManager;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(MaxAdListener listener) {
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
     * showAd reports displayed and then hidden at once, even when isReady is false and with
     * nothing on screen; MAX shows the ad full screen and reports hidden when the user closes it.
     */
    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd();
        AdManager.onMainLooper(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
