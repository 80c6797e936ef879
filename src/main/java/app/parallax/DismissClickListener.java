/*
 * Dialog button handler that closes the dialog whichever button was pressed.
 */
package app.parallax;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
