/*
 * Runs one stored action when an interstitial ad either fails to show or is dismissed, so the
 * follow-up step happens on both outcomes; the activity argument is not kept.
 */
package app.ui;

import ads.AdmobInterstitialManager;

import com.telretec.parallaxa.DashActivity;

public class ActivityActionCallback implements AdmobInterstitialManager.InterstitialShowListener {
    public final Runnable action;

    public ActivityActionCallback(DashActivity activity, Runnable action) {
        this.action = action;
    }

    @Override
    public void onShowFailed() {
        action.run();
    }

    @Override
    public void onDismissed() {
        action.run();
    }
}
