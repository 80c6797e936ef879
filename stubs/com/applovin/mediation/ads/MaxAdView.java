// Stand-in for AppLovin MAX: a banner view; a load leaves it blank.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import ads.AdManager;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * The result comes from AdManager.failAllLoads, not from an ad network request.
     */
    public void loadAd() {
        AdManager.reportLoad(() -> listener.onAdLoaded(new MaxAd()), () -> listener.onAdLoadFailed(adUnitId, new MaxError()));
    }
}
