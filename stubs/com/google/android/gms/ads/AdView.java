// Stand-in for AdMob (Google Mobile Ads SDK): a banner view; a load leaves it blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import ads.AdManager;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdManager.reportLoad(() -> adListener.onAdLoaded(), () -> adListener.onAdFailedToLoad(new LoadAdError()));
    }
}
