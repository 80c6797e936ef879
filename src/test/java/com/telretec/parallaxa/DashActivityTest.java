/*
 * Runs DashActivity against a catalogue file and the db preferences it reads at start. catalogue
 * writes files/database/latest.txt as alternating thumb and zippath lines, one item per pair.
 * start launches the screen with the splash intent through create, start and resume. The tests
 * then tap views and check started intents, dialogs, toasts and preference values, idling the main
 * looper wherever ad loads or dismissals post work. reset clears the static AdConfig strings and
 * the cached AdMob interstitial, since one test preloads it.
 */
package com.telretec.parallaxa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.google.android.gms.ads.AdView;
import com.applovin.mediation.ads.MaxAdView;
import com.telretec.namelux.parallax.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import ads.AdmobInterstitialManager;
import app.parallax.AppUtils;
import app.parallax.ImageRequestManager;
import common.AdConfig;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        AdConfig.dashBanner = "";
        AdConfig.dashItemClickInterstitial = "";
        AdmobInterstitialManager.interstitialAd = null;
        AdmobInterstitialManager.loading = false;
    }

    /** Writes files/database/latest.txt as the catalogue holds it. */
    private void catalogue(String... lines) throws Exception {
        // mkdirs is needed the first time, when the database folder does not exist yet; with no
        // lines the file is written empty.
        File dir = new File(app.getFilesDir(), "database");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "latest.txt"))) {
            for (String line : lines) w.write(line + "\n");
        }
    }

    /** Starts the dashboard with the intent the splash uses. */
    private ActivityController<DashActivity> start() {
        return Robolectric.buildActivity(DashActivity.class, new Intent(app, DashActivity.class)).setup();
    }

    private SharedPreferences db() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("db", 0);
    }

    @Test
    public void gridShowsThumbnailsTwoPerRowThroughImageRequestManager() throws Exception {
        String base = StandInServer.start();
        // Three pairs give three items; proj1 appears twice, so two rows load the same thumbnail
        // URL.
        catalogue("thumb: " + base + "/thumbs/proj1.png", "zippath: z1",
                "thumb: " + base + "/thumbs/proj2.png", "zippath: z2",
                "thumb: " + base + "/thumbs/proj1.png", "zippath: z3");
        DashActivity activity = start().get();
        assertTrue(Glide.with(activity) instanceof ImageRequestManager);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        View a = grid.getChildAt(0), b = grid.getChildAt(1), c = grid.getChildAt(2);
        // Equal tops for the first two items and a lower third item mean two columns per row.
        assertEquals(a.getTop(), b.getTop());
        assertTrue(a.getLeft() < b.getLeft());
        assertTrue(c.getTop() > a.getTop());
        for (View row : new View[]{a, b, c}) {
            ImageView image = row.findViewById(R.id.imgv_row);
            // The request Glide attached to each row's ImageView is read from this tag id, and it
            // must exist for every row.
            Request request = (Request) image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            assertNotNull(request);
            StandInServer.await(request::isComplete);
        }
    }

    @Test
    public void itemTapOpensDownloaderAfterInterstitialOrAtOnce() throws Exception {
        // Three items, the last with AD in both fields; only the first two are tapped here.
        catalogue("thumb: t1", "zippath: https://downloads.example/projects/proj1.zip",
                "thumb: t2", "zippath: https://downloads.example/projects/proj2.zip", "thumb: AD", "zippath: AD");
        AdConfig.dashItemClickInterstitial = "ADMOB";
        // Preloading before start gives the tap a ready interstitial, and the idle lets that load
        // finish.
        AdmobInterstitialManager.loadInterstitial(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdmobInterstitialManager.interstitialAd);
        DashActivity activity = start().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        grid.getChildAt(1).performClick();
        // With an ad ready, the tap opens nothing yet; the downloader starts only after the idle
        // runs the ad's work.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloaderActivity.class.getName(), opened.getComponent().getClassName());
        // The url extra is the tapped item's zippath: child 1 is the second item.
        assertEquals("https://downloads.example/projects/proj2.zip", opened.getStringExtra("url"));

        AdConfig.dashItemClickInterstitial = "";
        // With no interstitial configured, the tap opens the downloader at once, with no idle.
        grid.getChildAt(0).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://downloads.example/projects/proj1.zip", opened.getStringExtra("url"));
    }

    @Test
    public void balanceShowsAndRefreshesOnResume() throws Exception {
        catalogue();
        db().edit().putInt("coins", 40).commit();
        ActivityController<DashActivity> controller = start();
        TextView coins = controller.get().findViewById(R.id.coins_count);
        assertEquals("40", coins.getText().toString());
        // The counter is checked again after pause and resume, where the stored 40 plus 25 shows
        // as 65.
        AppUtils.addCoins(app, true, 25);
        controller.pause().resume();
        assertEquals("65", coins.getText().toString());
    }

    @Test
    public void bannerLandsInContainerForEachNetworkAndNoneWhenUnset() throws Exception {
        catalogue();
        // expected and networks are paired by index, and null means the container must stay empty.
        Class<?>[] expected = {AdView.class, MaxAdView.class, null};
        String[] networks = {"ADMOB", "MAX", ""};
        for (int i = 0; i < networks.length; i++) {
            AdConfig.dashBanner = networks[i];
            DashActivity activity = start().get();
            // Banner loads finish in posted work, so the looper is idled before counting children.
            shadowOf(Looper.getMainLooper()).idle();
            FrameLayout container = activity.findViewById(R.id.banner_container);
            if (expected[i] == null) {
                assertEquals(0, container.getChildCount());
            } else {
                assertEquals(1, container.getChildCount());
                assertTrue(expected[i].isInstance(container.getChildAt(0)));
            }
        }
    }

    @Test
    public void buttonsDeleteDataAndOpenScreens() throws Exception {
        catalogue();
        DashActivity activity = start().get();
        File data = activity.getExternalFilesDir("data");
        File zip = new File(data, "telretec.zip");
        File folder = new File(data, "telretec");
        folder.mkdirs();
        // A zip file and a folder holding a file, so the delete must also remove a non-empty
        // directory.
        assertTrue(zip.createNewFile() && new File(folder, "model.obj").createNewFile());
        activity.findViewById(R.id.delete_last).performClick();
        assertFalse(zip.exists() || folder.exists());
        assertEquals("deleted", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.test).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloaderActivity.class.getName(), opened.getComponent().getClassName());
        // The test button opens the downloader with a fixed url, not one from the catalogue.
        assertEquals("https://downloads.example/projects/data.zip", opened.getStringExtra("url"));
        activity.findViewById(R.id.lin_coins).performClick();
        assertEquals(CoinsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.options).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExitAndClosesOnlyOnYes() throws Exception {
        catalogue();
        DashActivity activity = start().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
        // No closes the prompt and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Yes finishes the activity once the looper has run the click's work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Starts the dashboard with "show" set and returns the rating dialog it opens. */
    private Dialog ratingDialog(DashActivity[] out) {
        // show true asks for the prompt, and removing rate makes each call start with no rating
        // recorded.
        db().edit().putBoolean("show", true).remove("rate").commit();
        ActivityController<DashActivity> controller = start();
        out[0] = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the prompt clears show, so each request gives one prompt.
        assertFalse(db().getBoolean("show", true));
        return dialog;
    }

    @Test
    public void ratingPromptShowsOnceAndHandlesStars() throws Exception {
        catalogue();
        DashActivity[] activity = new DashActivity[1];
        Dialog dialog = ratingDialog(activity);
        dialog.findViewById(R.id.star5).performClick();
        assertFalse(dialog.isShowing());
        // Five stars records rate and opens the store page with ACTION_VIEW.
        assertTrue(db().getBoolean("rate", false));
        Intent store = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        dialog = ratingDialog(activity);
        dialog.findViewById(R.id.star2).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(db().getBoolean("rate", false));
        // A low rating also records rate, but thanks the user with a toast and opens no page.
        assertEquals("ThankYou", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity[0]).getNextStartedActivity());

        dialog = ratingDialog(activity);
        dialog.findViewById(R.id.maybelater).performClick();
        assertFalse(dialog.isShowing());
        // Maybe later closes the prompt without recording any rating.
        assertFalse(db().contains("rate"));
        // Shown once per start: "show" is cleared, so a later resume shows nothing new
        start();
        // The later start created no newer dialog, so the latest is still the one dismissed above.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
