/*
 * Runnable that dismisses a dialog first and only then runs the follow-up action it was given.
 */
package app.parallax;

import android.app.Dialog;

public class DismissThenRun implements Runnable {

    public final Dialog dialog;

    public final Runnable next;

    public DismissThenRun(Dialog dialog, Runnable next) {
        this.dialog = dialog;
        this.next = next;
    }

    @Override
    public void run() {
        dialog.dismiss();
        next.run();
    }

}
