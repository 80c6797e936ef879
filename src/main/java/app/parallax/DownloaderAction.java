/*
 * Task that starts a download on a target that must be a DownloaderActivity and then shows a
 * download interstitial ad. The ad gets a DownloaderActionCallback built on that same activity,
 * and task results are ignored.
 */
package app.parallax;

import com.telretec.parallaxa.DownloaderActivity;

import common.AdConfig;
import app.ui.DownloaderActionCallback;
import ads.AdDispatcher;
import task.ParallaxTask;
import task.TaskResult;

public class DownloaderAction implements ParallaxTask {

    public final SceneState.Target target;

    public DownloaderAction(SceneState scene, SceneState.Target target) {
        this.target = target;
    }

    @Override
    public void startDownload() {
        // A target of any other type fails here with a ClassCastException.
        DownloaderActivity dTargetIsLocal = (DownloaderActivity) target;
        dTargetIsLocal.downloading = true;
        dTargetIsLocal.download(dTargetIsLocal.selection);

        DownloaderActionCallback downloaderActionCallback =
                new DownloaderActionCallback(dTargetIsLocal);

        AdDispatcher.showInterstitial(
                dTargetIsLocal,
                AdConfig.downloadInterstitial,
                downloaderActionCallback);

    }

    @Override
    public void handleResult(TaskResult result) {

    }

}
