// Stand-in for AppLovin MAX: the native ad loader; a load reports the given view, left blank.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import ads.AdManager;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        AdManager.reportLoad(() -> listener.onNativeAdLoaded(view, new MaxAd()), () -> listener.onNativeAdLoadFailed(adUnitId, new MaxError()));
    }
}
