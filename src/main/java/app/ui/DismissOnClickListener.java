/*
 * Dialog button handler that only dismisses the dialog; the activity argument is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.telretec.parallaxa.CoinsActivity;

public class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener(CoinsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
