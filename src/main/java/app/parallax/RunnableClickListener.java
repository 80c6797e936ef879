/*
 * Dialog button handler that closes the dialog and then runs its action, whichever button was
 * pressed.
 */
package app.parallax;

import android.content.DialogInterface;

public class RunnableClickListener implements DialogInterface.OnClickListener {
    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        action.run();
    }

}
