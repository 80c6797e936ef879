/*
 * Tests IntroActivity's pager and how it hands off to the dashboard. Each test reaches the intro
 * the way a user does: through the splash's Continue button, rebuilding IntroActivity from the
 * intent the splash started. The Next button moves one page at a time. Next on the last page shows
 * the intro interstitial, then opens DashActivity and stores INTRO_DONE, so later splashes skip
 * the intro. Skip goes to the dashboard at once. Process lifecycle and config resets come from
 * SplashActivityTest's static helpers, because both classes share the same statics.
 */
package com.telretec.parallaxa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdmobInterstitialManager;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Resets ProcessLifecycleOwner and androidx.startup before the splash launches, so
        // app-open ad logic behaves as in a new process.
        SplashActivityTest.freshProcess();
        SplashActivityTest.clearConfig();
        // Drops any interstitial from an earlier test, so the await below only passes for one
        // loaded by this test's splash.
        AdmobInterstitialManager.interstitialAd = null;
        AdmobInterstitialManager.loading = false;
    }

    @After
    public void tearDown() throws Exception {
        // Drops the process back below STARTED and empties AdConfig, so the next test class starts
        // from the same state.
        SplashActivityTest.stopProcess();
        SplashActivityTest.clearConfig();
    }

    /** Continue on the splash, then the activity it starts, with the intent it starts it with. */
    static IntroActivity openIntro(SplashActivity splash) {
        // The splash decides between intro and dashboard on this click; the assert pins that it
        // chose the intro.
        splash.binding.btnContinue.performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
    }

    /**
     * Class name of the activity that a started next. It throws NullPointerException if nothing
     * was started.
     */
    static String next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nextMovesOnePageAtATimeUpToTheLast() {
        IntroActivity a = openIntro(SplashActivityTest.launch());
        // Four pages, indexes 0 to 3.
        assertEquals(4, a.binding.viewPager.getAdapter().getItemCount());
        // Three clicks from page 0 reach pages 1, 2 and 3. Both the pager's current item and the
        // activity's currentPage field must follow each step.
        for (int page = 1; page <= 3; page++) {
            a.binding.nextButton.performClick();
            assertEquals(page, a.binding.viewPager.getCurrentItem());
            assertEquals(page, a.currentPage);
        }
        // Reaching the last page by itself leaves Next visible; only a further click hides it.
        assertEquals(View.VISIBLE, a.binding.nextButton.getVisibility());
    }

    @Test
    public void nextOnLastPageShowsInterstitialThenDashboardForGood() throws Exception {
        // the splash reads INTRO_INTERSTITIAL from the catalogue and loads that interstitial
        IntroActivity a = openIntro(SplashActivityTest.launchAndLoad());
        StandInServer.await(() -> AdmobInterstitialManager.interstitialAd != null);
        Object ad = AdmobInterstitialManager.interstitialAd;
        // The first three clicks reach page 3, and the fourth is the click on the last page that
        // triggers the interstitial.
        for (int i = 0; i < 4; i++) a.binding.nextButton.performClick();
        assertEquals(View.GONE, a.binding.nextButton.getVisibility());
        StandInServer.await(a::isFinishing);
        // A different (or null) interstitial shows the loaded one was shown and dismissed.
        assertNotSame(ad, AdmobInterstitialManager.interstitialAd); // shown and used up
        assertEquals(DashActivity.class.getName(), next(a));
        // INTRO_DONE is stored in the "db" preferences, which the splash reads on its next
        // Continue.
        assertTrue(a.getSharedPreferences("db", 0).getBoolean("INTRO_DONE", false));

        SplashActivity splash = SplashActivityTest.launch();
        splash.binding.btnContinue.performClick();
        assertEquals(DashActivity.class.getName(), next(splash));
    }

    @Test
    public void skipOpensDashboardAtOnce() {
        IntroActivity a = openIntro(SplashActivityTest.launch());
        a.binding.skipButton.performClick();
        assertEquals(DashActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }
}
