/*
 * Static helpers for an activity: reading the app's version name, showing a Yes/No confirmation
 * dialog that runs a caller's action, and opening this app's store page. Each method stands alone
 * and keeps no state between calls.
 */
package app.parallax;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class RateDialogHelper {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package manager cannot find this package, "0" is returned instead of null,
            // so callers always get a string to compare or show.
            return "0";
        }
    }

    /**
     * A null action only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, final Runnable onYes, final Runnable onNo,
                                         String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Each button closes the dialog before running its action, so an action that
                    // opens another screen or dialog starts with this one already gone.
                    dialog.dismiss();
                    if (onYes != null) onYes.run();
                })
                .setNegativeButton("No", (dialog, which) -> {
                    dialog.dismiss();
                    if (onNo != null) onNo.run();
                })
                .show();
    }

    public static void openPlayStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The listing is addressed by this app's own package name, so the link follows the
        // installed build without a fixed id.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
