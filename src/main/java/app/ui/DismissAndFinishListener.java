/*
 * Dismisses the given dialog and then finishes the downloader activity, so one click both closes
 * the dialog and leaves the screen.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.telretec.parallaxa.DownloaderActivity;

public class DismissAndFinishListener implements View.OnClickListener {
    public final DownloaderActivity activity;
    public final Dialog dialog;

    public DismissAndFinishListener(DownloaderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
