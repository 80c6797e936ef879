/*
 * Filename filter used for its side effect: each name ending in ".obj" is stored in the
 * downloader's objFile as a file under the scanned directory. accept returns false, so no name is
 * accepted, and with several matches the last one scanned wins.
 */
package app.ui;

import com.telretec.parallaxa.DownloaderActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Objects;

public final class ObjFileFilter implements FilenameFilter {
    public final DownloaderActivity activity;

    public ObjFileFilter(DownloaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean accept(File file, String filter) {
        DownloaderActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (filter.endsWith(".obj")) {
            activity.objFile = new File(file.getAbsolutePath() + "/" + filter);
        }
        return false;
    }
}
