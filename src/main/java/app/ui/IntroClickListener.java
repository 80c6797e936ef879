/*
 * Handles clicks on the intro pager. Code 0 opens the dashboard and finishes the intro. Any other
 * code steps to the next page, and from the last page it hides the next button and shows an
 * interstitial whose callback carries on.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.telretec.parallaxa.DashActivity;
import com.telretec.parallaxa.IntroActivity;

import ads.AdDispatcher;

import common.AdConfig;

import java.util.Objects;

public final class IntroClickListener implements View.OnClickListener {
    public final int action;
    public final IntroActivity activity;

    public IntroClickListener(IntroActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                IntroActivity activity = this.activity;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent(activity, DashActivity.class));
                activity.finish();
                break;
            }
            default:
                IntroActivity activity = this.activity;
                // Pages 0 to 3 are stepped through: at page 2 a click moves to page 3, and a click
                // at page 3 triggers the ad instead. Hiding the button first stops repeat clicks
                // from requesting the ad again.
                if (activity.currentPage < 3) {
                    activity.currentPage++;
                    activity.binding.viewPager.setCurrentItem(activity.currentPage);
                } else {
                    activity.binding.nextButton.setVisibility(View.GONE);
                    AdDispatcher.showInterstitial(activity, AdConfig.introInterstitial, new IntroAdCallback(activity));
                }
                break;
        }

    }
}
