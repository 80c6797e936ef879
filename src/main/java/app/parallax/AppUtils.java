/*
 * Small static helpers over the app's shared "db" preferences file, dialogs and toasts. addCoins
 * reads the coin balance and writes it back. showRatingDialog builds a rating dialog whose six
 * buttons all report to one RatingClickListener, which writes its flags through a PrefsWriter on
 * the same file.
 */
package app.parallax;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.telretec.namelux.parallax.R;

import databinding.RatingDialogBinding;

public class AppUtils {

    public static ComponentName launchComponent;

    /**
     * The balance lives under "coins" in the "db" file and defaults to 0. With add set the count is
     * added, else taken off. A count of zero or less changes nothing and returns the stored balance.
     */
    public static int addCoins(Context activity,
                               boolean add,
                               int coins) {

        int coinsfinal;
        SharedPreferences preferences = activity.getSharedPreferences("db", Context.MODE_MULTI_PROCESS);

        // Nothing keeps the result at or above zero, so removing 5 from a balance of 3 stores and
        // returns -2.
        coinsfinal = preferences.getInt("coins", 0);

        if (coins > 0) {

            if (add)
                coinsfinal += coins;
            else
                coinsfinal -= coins;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("coins", coinsfinal);
            editor.apply();
            editor.commit();

        }

        return coinsfinal;

    }

    public static void showRatingDialog(
            Activity activity
    ) {

        PrefsWriter prefs = new PrefsWriter(activity);


        Dialog dialog = new Dialog(activity, R.style.dialog);

        // Back and outside touches can't close the dialog, so it only leaves the screen when the
        // listener calls dismiss or cancel.
        dialog.setCancelable(false);

        RatingDialogBinding inflate = RatingDialogBinding.inflate(
                activity.getLayoutInflater());

        dialog.setContentView(inflate.root);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transp);

        // One listener serves all five stars and the maybe-later button. It tells them apart by
        // view id, so star1 to star3 fall to its default branch.
        RatingClickListener clicklistener =
                new RatingClickListener(activity, prefs, dialog);

        inflate.star1.setOnClickListener(clicklistener);
        inflate.star2.setOnClickListener(clicklistener);
        inflate.star3.setOnClickListener(clicklistener);
        inflate.star4.setOnClickListener(clicklistener);
        inflate.star5.setOnClickListener(clicklistener);


        inflate.maybeLater.setOnClickListener(clicklistener);


        dialog.setCancelable(false);

        dialog.show();

    }

    public static void showToast(
            Context context, String message
    ) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
