/*
 * Handles dashboard clicks, with an action code fixed at construction picking one of four jobs.
 * Code 0 deletes the downloaded archive and its extracted folder and confirms with a toast. Code 1
 * opens the downloader with a fixed archive address, code 2 opens the coins screen, and any other
 * code opens the about screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telretec.parallaxa.AboutActivity;
import com.telretec.parallaxa.CoinsActivity;
import com.telretec.parallaxa.DashActivity;
import com.telretec.parallaxa.DownloaderActivity;

import java.io.File;
import java.util.Objects;

public final class DashClickListener implements View.OnClickListener {
    public final DashActivity activity;
    public final int action;

    public DashClickListener(DashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DashActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;
                // Both the archive file and the extracted folder live under the app-specific
                // external "data" directory.
                File root = activity.getExternalFilesDir("data");
                activity.deleteDirectory(new File(root.getAbsolutePath(), "telretec.zip"));
                activity.deleteDirectory(new File(root.getAbsolutePath() + "/telretec"));
                Toast.makeText(activity.getApplicationContext(), "deleted", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                activity = this.activity;
                Objects.requireNonNull(activity);

                String url = "https://downloads.example/projects/data.zip";
                Intent intent = new Intent(activity, DownloaderActivity.class);
                // The archive address travels to the downloader under the "url" extra key.
                intent.putExtra("url", url);
                activity.startActivity(intent);
                break;
            case 2:
                activity = this.activity;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent(activity, CoinsActivity.class));
                break;
            // Every code other than 0, 1 and 2 lands here.
            default:
                activity = this.activity;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent(activity, AboutActivity.class));
        }
    }
}
