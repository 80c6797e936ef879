/*
 * Handles the rating dialog's buttons by view id, records the user's choice in the "db"
 * preferences through PrefsWriter and closes the dialog.
 */
package app.parallax;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.telretec.namelux.parallax.R;

public final class RatingClickListener implements View.OnClickListener {
    public final Activity activity;
    public final PrefsWriter prefs;
    public final Dialog dialog;

    public RatingClickListener(Activity activity, PrefsWriter prefs, Dialog dialog) {
        this.activity = activity;
        this.prefs = prefs;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;

        PrefsWriter prefs = this.prefs;

        Dialog dialog = this.dialog;


        switch (v.getId()) {
            // A four- or five-star choice marks the app rated, closes the dialog and passes the
            // activity to RateDialogHelper.openPlayStore.
            case R.id.star4:
            case R.id.star5: {
                v.setBackgroundResource(R.drawable.star_on);
                Toast.makeText(activity, "Please rate on PlayStore", Toast.LENGTH_SHORT).show();
                prefs.putFlag("rate", true);
                prefs.putFlag("isRated", true);
                dialog.dismiss();

                RateDialogHelper.openPlayStore(activity);
                return;
            }
            // Maybe later sets rate but not isRated, resets counter to 0 and clears counter_added.
            // The int goes through the shared editor field because PrefsWriter has no int method.
            case R.id.maybelater: {

                prefs.putFlag("counter_added", false);
                prefs.putFlag("rate", true);
                prefs.editor = prefs.prefs.edit();
                prefs.editor.putInt("counter", 0);
                prefs.editor.apply();
                prefs.editor.commit();
                dialog.cancel();
                return;
            }
            // Any other id, here star1 to star3, sets the same two flags as a high rating but
            // shows a thank-you toast instead of opening the store.
            default: {
                v.setBackgroundResource(R.drawable.star_on);
                Toast.makeText(
                        activity.getApplicationContext(),
                        "ThankYou",
                        Toast.LENGTH_SHORT).show();

                dialog.dismiss();
                prefs.putFlag("rate", true);
                prefs.putFlag("isRated", true);
                dialog.dismiss();
            }
        }



    }
}
