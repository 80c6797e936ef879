/*
 * Dialog button handler that dismisses the dialog before running the stored action, so the action
 * starts with the dialog closed; the activity argument is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.telretec.parallaxa.CoinsActivity;

public class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final Runnable action;

    public RunnableDialogClickListener(CoinsActivity activity, Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        action.run();
    }
}
