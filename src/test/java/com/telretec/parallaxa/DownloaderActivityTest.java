/*
 * Robolectric tests of DownloaderActivity, opened through an intent whose "url" extra names a
 * project zip on the StandInServer. Each test clicks the download button, then checks the outcome.
 * A project with a model is saved as data/telretec.zip, and NameLuxActivity is started on the
 * extracted model.obj. A project without a model gets a store prompt, and a server error gets a
 * toast. setUp resets the ad statics in AdConfig, AdManager and AdmobInterstitialManager, so that
 * no test inherits another's placements or loaded ads; an empty placement string means no ad for
 * that slot.
 */
package com.telretec.parallaxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.telretec.namelux.parallax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.AdManager;
import ads.AdmobInterstitialManager;
import common.AdConfig;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before any activity is built, because opening the downloader can
        // already make it load ads.
        StandInServer.start();
        AdConfig.downloadInterstitial = "";
        AdConfig.objPreviewBanner = "";
        // Any earlier test may have left ad loads set to fail; this lets the loads in these tests
        // succeed.
        AdManager.failAllLoads = false;
        // Clears a cached interstitial and its loading flag, so the non-null checks below only
        // pass for an ad loaded in this test.
        AdmobInterstitialManager.interstitialAd = null;
        AdmobInterstitialManager.loading = false;
    }

    /** Opens the downloader as a dashboard item does. */
    private static DownloaderActivity open(String url) {
        // Same shape as the intent DashActivity sends: the download address travels only in the
        // "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloaderActivity.class);
        intent.putExtra("url", url);
        // setup() takes the activity through create, start, resume and visible, so its click
        // listeners and ad loads are in place on return.
        return Robolectric.buildActivity(DownloaderActivity.class, intent).setup().get();
    }

    /**
     * Shared end check for a successful download: the next started activity is NameLuxActivity,
     * its "path" extra is the absolute path of data/telretec/model.obj, that file exists, and the
     * downloader is finishing.
     */
    private static void assertEditorOpenedOnModel(DownloaderActivity act) {
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(NameLuxActivity.class.getName(), next.getComponent().getClassName());
        // The zip is extracted under the external "data" directory in a telretec folder, so the
        // model must sit at that relative path.
        File model = new File(act.getExternalFilesDir("data"), "telretec/model.obj");
        assertTrue(model.isFile());
        assertEquals(model.getAbsolutePath(), next.getStringExtra("path"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void projectDownloadsUnzipsAndOpensEditorAfterInterstitial() throws Exception {
        // Both placements are set to "ADMOB", so opening the activity loads an interstitial and
        // fills the banner container.
        AdConfig.downloadInterstitial = "ADMOB";
        AdConfig.objPreviewBanner = "ADMOB";
        DownloaderActivity act = open("https://downloads.example/projects/proj1.zip");
        FrameLayout banner = act.findViewById(R.id.banner_container);
        // Clicks are made only after both the interstitial and a banner child view exist, so the
        // click path sees a ready ad.
        StandInServer.await(() -> AdmobInterstitialManager.interstitialAd != null && banner.getChildCount() > 0);
        // This reference is kept to prove later that the loaded ad was consumed and replaced.
        InterstitialAd loaded = AdmobInterstitialManager.interstitialAd;

        act.findViewById(R.id.btn_download).performClick();
        // The flag is already true right after the click, before any server response arrives.
        assertTrue(act.downloading);
        StandInServer.await(act::isFinishing);

        // The downloaded archive is kept beside the extracted folder.
        assertTrue(new File(act.getExternalFilesDir("data"), "telretec.zip").isFile());
        assertEditorOpenedOnModel(act);
        // The stand-in's ad was shown and dismissed: the dismissal drops it and loads another.
        assertNotSame(loaded, AdmobInterstitialManager.interstitialAd);
    }

    @Test
    public void dashboardTestButtonSampleReachesStandInServer() throws Exception {
        // The dashboard's test button is expected to aim at data.zip, and its intent is reused
        // unchanged for the downloader.
        DashActivity dash = Robolectric.buildActivity(DashActivity.class).setup().get();
        dash.findViewById(R.id.test).performClick();
        Intent intent = shadowOf(dash).getNextStartedActivity();
        assertEquals("https://downloads.example/projects/data.zip", intent.getStringExtra("url"));
        DownloaderActivity act = Robolectric.buildActivity(DownloaderActivity.class, intent).setup().get();

        // No interstitial set: the ad callback comes at once, before the download ends, and the
        // editor waits for the download.
        act.findViewById(R.id.btn_download).performClick();
        // With no interstitial placement, the ad step reports done synchronously inside the click.
        assertTrue(act.adDone);
        // Nothing is started yet: the editor opens only once both the ad step and the download are
        // done.
        assertNull(shadowOf(act).getNextStartedActivity());
        StandInServer.await(act::isFinishing);
        assertFalse(act.downloading);
        assertEditorOpenedOnModel(act);
    }

    /**
     * Clicks download, then awaits both a dialog and the end of downloading. Null objFile shows
     * that no model was found in the extracted project.
     */
    private static Dialog storePrompt(DownloaderActivity act) throws Exception {
        act.findViewById(R.id.btn_download).performClick();
        StandInServer.await(() -> ShadowDialog.getLatestDialog() != null && !act.downloading);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(act.objFile);
        return dialog;
    }

    @Test
    public void projectWithoutModelGivesStorePrompt() throws Exception {
        DownloaderActivity act = open("https://downloads.example/projects/nomodel.zip");
        Dialog dialog = storePrompt(act);
        // The update button opens the app's store page with ACTION_VIEW, dismisses the prompt and
        // finishes the activity.
        dialog.findViewById(R.id.update_app).performClick();
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.telretec.namelux.parallax",
                store.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(act.isFinishing());

        // Without this reset, the first activity's dialog would still be the latest one and would
        // satisfy the second await at once.
        ShadowDialog.reset();
        DownloaderActivity other = open("https://downloads.example/projects/nomodel.zip");
        Dialog dialog2 = storePrompt(other);
        // Cancel dismisses the prompt and finishes without starting anything.
        dialog2.findViewById(R.id.cancel).performClick();
        assertFalse(dialog2.isShowing());
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void serverErrorShowsToastAndOpensNothing() throws Exception {
        // missing.zip is not served, so the request fails.
        DownloaderActivity act = open("https://downloads.example/projects/missing.zip");
        act.findViewById(R.id.btn_download).performClick();
        StandInServer.await(() -> !act.downloading);
        assertEquals("Connection Error! please check your internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        // No store prompt appears on a failed download, and the activity stays open instead of
        // finishing.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(act.isFinishing());
    }
}
