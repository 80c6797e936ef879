/*
 * Download screen for one project. A button press starts a DownloaderAction, and download fetches
 * the zip to app storage, extracts it into a project folder and looks for its .obj model. Two
 * events must both happen before the editor opens: the download finishing with a model found, and
 * continueAfterAd being called when the interstitial is over. Whichever of the two comes second
 * calls openEditor. A project with no model shows the update dialog instead, and the fields carry
 * this state between the click, the download callbacks and the ad callback.
 */
package com.telretec.parallaxa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.tools.ZipUtils;

import common.AdConfig;
import app.parallax.DownloaderAction;
import app.parallax.SceneState;
import app.ui.DialogClickListener;
import app.ui.DismissAndFinishListener;
import app.ui.ObjFileFilter;

import ads.AdDispatcher;

import e1.a_2;
import e1.b_2;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the project zip named by the "url" extra, unzips it and opens the editor on its .obj
 * model once the interstitial is over.
 */
public class DownloaderActivity extends Activity implements SceneState.Target {
    /**
     * Cleared in both download callbacks; continueAfterAd opens the editor only while it is false.
     */
    public boolean downloading = false;
    /**
     * Set by continueAfterAd, so the download callback can open the editor at once if the ad is
     * already over.
     */
    public boolean adDone = false;
    public String selection;
    /**
     * Set by ObjFileFilter while the project folder is listed; it stays null if no model is found.
     */
    public File objFile;
    public File zipFile, projectDir;
    public ProgressBar progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloader_act);
        progress = findViewById(R.id.progress_download);
        FrameLayout bannerContainer = findViewById(R.id.banner_container);
        selection = getIntent().getStringExtra("url");

        // Ads load only when a provider is named in the config.
        if (!AdConfig.downloadInterstitial.equals("")) {
            AdDispatcher.loadInterstitial(this, AdConfig.downloadInterstitial, null);
        }
        if (!AdConfig.objPreviewBanner.equals("")) {
            AdDispatcher.loadBanner(this, bannerContainer, AdConfig.objPreviewBanner);
        }

        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh SceneState is made for each press.
                new DownloaderAction(new SceneState(), DownloaderActivity.this).startDownload();
            }
        });
    }

    public void download(String url) {
        // The same two paths that the dashboard's delete button removes.
        File root = getExternalFilesDir("data");
        // The name is fixed, so each download overwrites the previous zip.
        zipFile = new File(root.getAbsolutePath(), "telretec.zip");
        projectDir = new File(root.getAbsolutePath() + "/telretec");
        progress.setVisibility(View.VISIBLE);

        // The task gets the zip's folder and its file name as separate arguments.
        l1.d_2 task = new l1.d_2(url, zipFile.getParent(), zipFile.getName());
        new l1.a_2(task).d(new b_2() {
            @Override
            public void b() {
                try {
                    // Past 99999 entries or 999999999 bytes (just under one gigabyte), unzip
                    // throws. The exception is only printed, so the model search below still runs
                    // on whatever was extracted.
                    ZipUtils.unzip(zipFile, projectDir, 99999, 999999999);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The filter records the model in objFile.
                projectDir.list(new ObjFileFilter(DownloaderActivity.this));
                downloading = false;
                progress.setVisibility(View.GONE);
                // Without a model the editor cannot open, so the user is offered an update. With a
                // model but the ad still pending, continueAfterAd opens the editor later.
                if (objFile == null) {
                    showUpdateDialog();
                } else if (adDone) {
                    openEditor();
                }
            }

            @Override
            public void a(a_2 error) {
                // Resets the same state as the other callback but leaves objFile as it was and
                // opens nothing.
                downloading = false;
                progress.setVisibility(View.GONE);
                Toast.makeText(DownloaderActivity.this, "Connection Error! please check your internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Called when the interstitial is over; the editor opens once the download has finished. */
    public void continueAfterAd() {
        adDone = true;
        // If the download has not yet produced a model, the download callback opens the editor
        // instead.
        if (!downloading && objFile != null) {
            openEditor();
        }
    }

    public void openEditor() {
        Intent intent = new Intent(this, NameLuxActivity.class);
        intent.putExtra("path", objFile.getAbsolutePath());
        startActivity(intent);
        // Finishing removes this screen, so back from the editor does not return here.
        finish();
    }

    /** A project without a .obj model needs a newer version of the app. */
    public void showUpdateDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_update);
        // Not cancellable, so the dialog closes only through its update or cancel button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_app_dialog);
        dialog.findViewById(R.id.update_app).setOnClickListener(new DialogClickListener(this, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissAndFinishListener(this, dialog));
        dialog.show();
    }
}
