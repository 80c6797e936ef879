package app.ui;

import ads.AdmobInterstitialManager;

import com.telretec.parallaxa.IntroActivity;

/**
 * Ends the intro after its interstitial, whether it showed or failed.
 */
public class IntroAdCallback implements AdmobInterstitialManager.InterstitialShowListener {
    public final IntroActivity activity;

    public IntroAdCallback(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowFailed() {
        activity.endIntro();
    }

    @Override
    public void onDismissed() {
        activity.endIntro();
    }
}
