/*
 * Tests SplashActivity, the manifest's launcher, against the catalogue served by StandInServer.
 * Launching gives welcome coins once and loads an app-open ad. It downloads and reads the
 * catalogue into the AdConfig statics and Defaults.limit, and offers an update when the
 * catalogue's version is newer. After a countdown it shows device info and Continue, which leads
 * to the intro or the dashboard. The system property downloader.base points the download at other
 * server paths to cover errors and updates. The static helpers reset process-wide state and launch
 * the splash; IntroActivityTest reuses them.
 */
package com.telretec.parallaxa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.tools.ZipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.parallax.Defaults;
import app.parallax.RateDialogHelper;
import common.AdConfig;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The server's base address, returned by start; tests append a path to it for downloader.base.
     */
    String base;

    @Before
    public void setUp() throws Exception {
        base = StandInServer.start();
        freshProcess();
        clearConfig();
    }

    @After
    public void tearDown() throws Exception {
        stopProcess();
        clearConfig();
    }

    /** The catalogue's settings are statics: back to their start values for whatever runs next. */
    static void clearConfig() throws Exception {
        // Assigns an empty string to every public field of AdConfig, which turns each ad placement
        // off.
        for (java.lang.reflect.Field f : AdConfig.class.getFields()) f.set(null, "");
        // Back to 10 after a catalogue or config test has changed the limit.
        Defaults.limit = 10;
    }

    /**
     * ProcessLifecycleOwner and androidx.startup are statics that outlive each test's application
     * in a Robolectric sandbox: bring them to a new process's state and attach them to this
     * test's application, as the manifest's InitializationProvider does on a device.
     */
    static void freshProcess() {
        // Stops first, so the owner's lifecycle is below STARTED before its counters are reset.
        stopProcess();
        // Clearing the singleton makes the provider below build a new AppInitializer for this
        // test's application.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        Object owner = ProcessLifecycleOwner.get();
        // Zero started and resumed activities, with pause and stop already sent: the owner's state
        // when no activity has started.
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        // Runs the manifest's InitializationProvider under its authority, which attaches the
        // startup initializers to this application.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.telretec.namelux.parallax.androidx-startup");
    }

    /** Below STARTED again, so that the next test's AppClass.onCreate gets no ON_START when it observes. */
    static void stopProcess() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /** Starts the manifest's launcher activity through its launcher intent. */
    static ActivityController<SplashActivity> launcher() {
        // The intent the platform would use for the launcher icon of this package.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telretec.namelux.parallax");
        // Fails if the manifest's launcher activity is not SplashActivity.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Returned unstarted, so a caller can stop after create() and inspect the activity early.
        return Robolectric.buildActivity(SplashActivity.class, intent);
    }

    static SplashActivity launch() {
        return launcher().setup().get();
    }

    /** Launches and waits until the catalogue is downloaded, unzipped and read. */
    static SplashActivity launchAndLoad() throws InterruptedException {
        SplashActivity a = launch();
        // The info text reads "Getting device info" only once the catalogue has been downloaded,
        // unzipped and read.
        StandInServer.await(() -> text(a.binding.textvInfo).equals("Getting device info"));
        return a;
    }

    static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    /**
     * Advances the main looper's clock by ms, running every task that falls due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Robolectric leaves the window hidden and plays a looping animation only twice: shown near the
     * countdown's end, the dots still loop when it finishes, as on a device.
     */
    static void showWindow(SplashActivity a) {
        // Marks the window visible, then runs the work that follows, so views shown during the
        // countdown's end are laid out.
        a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSetsUpAdsAndShowsInitializing() throws Exception {
        ActivityController<SplashActivity> splash = launcher();
        // Only create() runs here, so the checks see the state before start: the activity's app
        // field is the AppClass and the info text is "Initializing".
        SplashActivity a = splash.create().get();
        AppClass app = (AppClass) a.getApplication();
        assertSame(app, a.app);
        assertEquals("Initializing", text(a.binding.textvInfo));
        splash.start().resume().visible();
        // The app-open ad is loaded at application level once the rest of the lifecycle has run.
        StandInServer.await(() -> app.appOpenAdManager.appOpenAd != null);
        assertTrue(AudienceNetworkAds.isInitialized(app));
    }

    @Test
    public void welcomeCoinsAreGivenOnce() {
        SharedPreferences db = RuntimeEnvironment.getApplication().getSharedPreferences("db", 0);
        // The first launch gives 100 coins and sets "coins_added"; the second launch sees the flag
        // and adds nothing.
        launch();
        assertEquals(100, db.getInt("coins", 0));
        assertTrue(db.getBoolean("coins_added", false));
        launch();
        assertEquals(100, db.getInt("coins", 0));
    }

    @Test
    public void catalogueSetsAdConfigAndLimit() throws Exception {
        // The catalogue unzips into files/database. latest.txt is kept, and version1.0.txt is
        // consumed while the version is read.
        SplashActivity a = launchAndLoad();
        File dir = new File(a.getFilesDir(), "database");
        assertTrue(new File(dir, "latest.txt").exists());
        assertFalse(new File(dir, "version1.0.txt").exists());
        // Placements come from the catalogue: "ADMOB" for the intro interstitial, "MAX" for the
        // dashboard banner, and a limit of 20.
        assertEquals("ADMOB", AdConfig.introInterstitial);
        assertEquals("MAX", AdConfig.dashBanner);
        assertEquals(20, Defaults.limit);
        // the catalogue's version equals the app's: no update prompt
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadErrorShowsToastThenGoesOnToContinue() throws Exception {
        // This path is not served, so the catalogue download fails.
        System.setProperty("downloader.base", base + "/missing");
        SplashActivity a = launch();
        StandInServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connection Error! please check your internet", ShadowToast.getTextOfLatestToast());
        // On failure the text stays "Initializing", yet the splash does not finish; after 4.5 s
        // and the window shown, Continue is visible.
        assertEquals("Initializing", text(a.binding.textvInfo));
        assertFalse(a.isFinishing());
        idle(4500);
        showWindow(a);
        assertEquals(View.VISIBLE, a.binding.btnContinue.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newerVersionOpensUpdatePromptWhoseButtonOpensRating() throws Exception {
        // The /update catalogue has a newer version but no image: the prompt has no imagev_update
        // view, and its button opens the rating dialog.
        System.setProperty("downloader.base", base + "/update");
        launchAndLoad();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog.findViewById(R.id.imagev_update));
        dialog.findViewById(R.id.update_app).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.star1));

        // The /update2 catalogue adds an image: it is shown in the prompt, then update.jpg is
        // deleted from databaseDir.
        System.setProperty("downloader.base", base + "/update2");
        SplashActivity a = launchAndLoad();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.imagev_update);
        assertNotNull(image.getDrawable());
        assertFalse(new File(a.databaseDir, "update.jpg").exists());
    }

    @Test
    public void countdownAsksForAppOpenAdThenShowsDeviceInfo() throws Exception {
        SplashActivity a = launchAndLoad();
        AppClass app = a.app;
        StandInServer.await(() -> app.appOpenAdManager.appOpenAd != null);
        AppOpenAd first = app.appOpenAdManager.appOpenAd;
        // By 2.5 s the splash is transitioning, and the first app-open ad has been replaced.
        // Continue stays hidden until a further 2 s pass and the window shows.
        idle(2500);
        assertTrue(a.isTransitioning);
        // shown and dismissed through the stand-in, then a new one is loaded
        assertNotNull(app.appOpenAdManager.appOpenAd);
        assertNotSame(first, app.appOpenAdManager.appOpenAd);
        assertEquals(View.GONE, a.binding.btnContinue.getVisibility());
        idle(2000);
        showWindow(a);
        assertEquals(View.VISIBLE, a.binding.btnContinue.getVisibility());
        assertEquals(View.VISIBLE, a.binding.finalRel.getVisibility());
        // Device info comes from Build and the splash's screenMetrics, with the refresh rate shown
        // as "60 HZ".
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(a.binding.deviceName));
        assertEquals(a.screenMetrics.widthPixels + "x" + a.screenMetrics.heightPixels, text(a.binding.resolution));
        assertEquals("60 HZ", text(a.binding.refreshrate));
    }

    @Test
    public void continueOpensIntroThenDashboardOnceIntroIsDone() {
        SplashActivity a = launch();
        // Without INTRO_DONE, Continue opens IntroActivity and finishes the splash; with it set to
        // true, Continue opens DashActivity.
        a.binding.btnContinue.performClick();
        assertEquals(IntroActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        a.getSharedPreferences("db", 0).edit().putBoolean("INTRO_DONE", true).commit();
        a = launch();
        a.binding.btnContinue.performClick();
        assertEquals(DashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void foregroundShowsAppOpenAdOutsideSplash() throws Exception {
        // No splash is launched here, so the application-level ad load started by freshProcess is
        // what fills appOpenAd.
        AppClass app = (AppClass) RuntimeEnvironment.getApplication();
        StandInServer.await(() -> app.appOpenAdManager.appOpenAd != null);
        AppOpenAd first = app.appOpenAdManager.appOpenAd;
        // Starting a non-splash activity brings the process to the foreground. The app-open ad is
        // shown and replaced, and currentActivity tracks the intro.
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        StandInServer.await(() -> app.appOpenAdManager.appOpenAd != null && app.appOpenAdManager.appOpenAd != first);
        assertSame(intro.get(), app.currentActivity);
    }

    @Test
    public void configKeysVersionFileAndUnzipLimits() throws Exception {
        SplashActivity a = launch();
        File config = new File(a.getFilesDir(), "c.txt");
        // Each line is "KEY: value". SPLASH_INTERSTITIAL is written but not asserted, and TAX sets
        // Defaults.limit.
        Files.write(config.toPath(), String.join("\n", "INTRO_INTERSTITIAL: i", "SPLASH_INTERSTITIAL: s",
                "DASH_ITEM_CLICK_INTERSTITIAL: d", "DOWNLOAD_INTERSTITIAL: w", "LIVE_PREVIEW_INTERSTITIAL: l",
                "OBJ_PREVIEW_BANNER: o", "DASH_BANNER: b", "EDITOR_VIEW_NATIVE: e", "GAME_REWARDED: r",
                "GAME_CLAIM_INTERSTITIAL: c", "TAX: 7").getBytes());
        a.loadConfig(config);
        assertArrayEquals(new String[]{"i", "d", "w", "l", "o", "b", "e", "r", "c"}, new String[]{
                AdConfig.introInterstitial, AdConfig.dashItemClickInterstitial, AdConfig.downloadInterstitial,
                AdConfig.livePreviewInterstitial, AdConfig.objPreviewBanner, AdConfig.dashBanner,
                AdConfig.editorViewNative, AdConfig.gameRewarded, AdConfig.gameClaimInterstitial});
        assertEquals(7, Defaults.limit);

        // the version is the file name between "version" and ".txt"; the file is used up
        File dir = new File(a.getFilesDir(), "v");
        dir.mkdirs();
        // The version is taken from the file name between "version" and ".txt", so version2.5.txt
        // gives "2.5"; the file is then deleted.
        File version = new File(dir, "version2.5.txt");
        version.createNewFile();
        a.readVersionFile(dir);
        assertEquals("2.5", a.installedVersion);
        assertFalse(version.exists());
        // The installed catalogue version does not change the app's own version name, which stays
        // "1.0".
        assertEquals("1.0", RateDialogHelper.getVersionName(a));

        // unzip extracts every entry, and stops past the caller's entry or byte limit
        File zip = new File("stubs/server/files/database.zip");
        File out = new File(a.getFilesDir(), "out");
        // database.zip holds three entries. An entry limit of 3 succeeds, a limit of 2 throws, and
        // a byte limit of 10 throws.
        ZipUtils.unzip(zip, out, 3, 100000);
        assertEquals(3, out.list().length);
        assertThrows(IOException.class, () -> ZipUtils.unzip(zip, out, 2, 100000));
        assertThrows(IOException.class, () -> ZipUtils.unzip(zip, out, 3, 10));
    }
}
