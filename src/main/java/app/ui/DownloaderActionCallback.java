/*
 * Calls the downloader's continueAfterAd whether the interstitial fails to show or is dismissed,
 * so the download flow resumes on both outcomes.
 */
package app.ui;

import ads.AdmobInterstitialManager;

import com.telretec.parallaxa.DownloaderActivity;

public class DownloaderActionCallback implements AdmobInterstitialManager.InterstitialShowListener {
    public final DownloaderActivity activity;

    public DownloaderActionCallback(DownloaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowFailed() {
        activity.continueAfterAd();
    }

    @Override
    public void onDismissed() {
        activity.continueAfterAd();
    }
}
