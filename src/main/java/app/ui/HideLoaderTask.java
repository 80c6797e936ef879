/*
 * Ends the 1500 ms loader started by ActionClickListener's action 2. It restores the done button,
 * then either shows the live-preview interstitial or hides the editor overlay at once. When an
 * interstitial is shown, the overlay stays up until the ad is dismissed or fails to show.
 */
package app.ui;

import android.view.View;

import com.telretec.parallaxa.NameLuxActivity;

import ads.AdDispatcher;
import ads.AdmobInterstitialManager;
import common.AdConfig;

public class HideLoaderTask implements Runnable {
    public final NameLuxActivity activity;

    public HideLoaderTask(NameLuxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.binding.editorContent.progressBar.setVisibility(View.GONE);
        this.activity.binding.editorContent.doneButton.setVisibility(View.VISIBLE);
        this.activity.binding.editorContent.doneButton.setEnabled(true);

        boolean shown = false;
        if (!AdConfig.livePreviewInterstitial.equals("")) {
            NameLuxActivity activity = this.activity;
            // interstitialPending is cleared before showing, so one pending request yields at most
            // one interstitial from this task.
            if (activity.interstitialPending) {
                activity.interstitialPending = false;
                shown = true;
                AdmobInterstitialManager.InterstitialShowListener listener = new AdmobInterstitialManager.InterstitialShowListener() {
                    @Override
                    public void onShowFailed() {
                        HideLoaderTask.this.activity.binding.editorOverlay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDismissed() {
                        HideLoaderTask.this.activity.binding.editorOverlay.setVisibility(View.GONE);
                    }
                };
                AdDispatcher.showInterstitial(activity, AdConfig.livePreviewInterstitial, listener);
            }
        }
        // When no ad is configured or none is pending, the overlay is hidden here rather than by
        // the listener.
        if (!shown) {
            this.activity.binding.editorOverlay.setVisibility(View.GONE);
        }
    }
}
