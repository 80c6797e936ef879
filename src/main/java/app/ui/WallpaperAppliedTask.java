/*
 * Runs after the applying loader in ActionClickListener: shows a confirmation toast, then the
 * rating dialog unless the "rate" preference is true, which defaults to false.
 */
package app.ui;

import com.telretec.parallaxa.NameLuxActivity;

import app.parallax.AppUtils;

public class WallpaperAppliedTask implements Runnable {

    public final NameLuxActivity activity;

    public WallpaperAppliedTask(NameLuxActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        AppUtils.showToast(activity.getApplicationContext(), "Wallpaper Applied");
        if (!activity.prefs.prefs.getBoolean("rate", false)) {
            AppUtils.showRatingDialog(activity);
        }

    }
}
