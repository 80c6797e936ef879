/*
 * Handles splash screen taps: action 0 continues into the app, and any other action shows the
 * rating dialog. Continuing reads the INTRO_DONE flag from the "db" preferences to choose between
 * the intro and the dashboard, then finishes the splash activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;
import com.telretec.parallaxa.DashActivity;
import com.telretec.parallaxa.IntroActivity;
import com.telretec.parallaxa.SplashActivity;

import app.parallax.AppUtils;

import java.util.Objects;

public final class SplashClickListener implements View.OnClickListener {
    
    public final int action;
    public final SplashActivity splashActivity;

        public SplashClickListener(SplashActivity splashActivity, int action){
            this.action = action;
            this.splashActivity = splashActivity;
        }

        @Override
        public final void onClick(View view) {

            switch (action){
                case 0:
                    SplashActivity splashActivity = this.splashActivity;
                    splashActivity.binding.btnContinue.setVisibility(View.GONE);
                    Intent intent = new Intent(splashActivity, IntroActivity.class);
                    // INTRO_DONE defaults to false, so a first launch with no stored flag goes to
                    // IntroActivity.
                    if (splashActivity.getSharedPreferences("db", Context.MODE_MULTI_PROCESS).getBoolean("INTRO_DONE", false)) {
                        intent = new Intent(splashActivity, DashActivity.class);
                    }
                    startActivitySafely(splashActivity, intent);
                    // Calling finish() after starting the next screen takes the splash off the
                    // back stack.
                    splashActivity.finish();

                    break;
                default:
                    Objects.requireNonNull(this.splashActivity);
                    AppUtils.showRatingDialog(this.splashActivity);
                    break;
            }
        }

    /**
     * Logs a fixed call-trace line and starts the activity unless the intent is null.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
