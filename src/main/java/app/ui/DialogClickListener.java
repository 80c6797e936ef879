/*
 * Handles clicks for two dialogs, chosen by the constructor. With a DashActivity it handles the
 * rating dialog's buttons, and the clicked view's id picks the result. With a DownloaderActivity
 * it opens this app's store page, dismisses the dialog and finishes the activity.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.DashActivity;
import com.telretec.parallaxa.DownloaderActivity;

import app.parallax.RateDialogHelper;

import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Dialog dialog;

    public DialogClickListener(DashActivity target, Dialog dialog) {
        this.action = 0;
        this.target = target;
        this.dialog = dialog;
    }

    public DialogClickListener(DownloaderActivity target, Dialog dialog) {
        this.action = 1;
        this.target = target;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DashActivity activity = (DashActivity) target;
                Dialog dialog = this.dialog;
                Objects.requireNonNull(activity);
                // Any id other than maybelater, star4 and star5 lights the star, thanks the user
                // and stores the rate flag. It then falls through into the maybelater case, which
                // dismisses the dialog and returns.
                switch (view.getId()) {
                    default:
                        view.setBackgroundResource(R.drawable.star_on);
                        Toast.makeText(activity.getApplicationContext(), "ThankYou", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        activity.preferences.putFlag("rate", true);

                    case R.id.maybelater:
                        dialog.dismiss();
                        return;

                    // Four and five stars save the rate flag, dismiss the dialog and then send the
                    // user to the store through RateDialogHelper.
                    case R.id.star4:
                    case R.id.star5:
                        view.setBackgroundResource(R.drawable.star_on);
                        Toast.makeText(activity, "Please rate on PlayStore", Toast.LENGTH_SHORT).show();
                        activity.preferences.putFlag("rate", true);
                        //go to play store
                        dialog.dismiss();
                        RateDialogHelper.openPlayStore(activity);

                        break;
                }
                break;
            }
            case 1: {
                DownloaderActivity activity = (DownloaderActivity) target;
                Dialog dialog = this.dialog;
                Objects.requireNonNull(activity);

                // The store page address is built from this app's package name, so it follows
                // whatever package the app is installed under.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
                dialog.dismiss();
                activity.finish();
                break;
            }
        }
    }
}
