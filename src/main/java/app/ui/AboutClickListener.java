package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.AboutActivity;

/**
 * Action 0 opens the publisher's other apps, 1 shares this app's store link, 2 the privacy policy
 * and 3 the terms, each fixed by the code AboutActivity passes.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                openPage(R.string.more_apps_url);
                break;
            case 1: {
                // Shares this app's store listing by package name.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(intent, "Share"));
                break;
            }
            case 2:
                openPage(R.string.privacy_url);
                break;
            case 3:
                openPage(R.string.terms_url);
                break;
        }
    }

    private void openPage(int urlId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.getString(urlId)));
        activity.startActivity(intent);
    }
}
