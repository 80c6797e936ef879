/*
 * Checks that AdDispatcher routes banner and interstitial calls to the matching manager by the
 * provider string, "MAX" or "ADMOB", and that any other string does nothing. The managers keep
 * their ads and loading flags in static fields, which the tests read directly. setUp clears those
 * fields, and tearDown turns off AdManager.failAllLoads, the switch that makes every load fail.
 * Loads finish through posted main-looper work, so each test idles the looper before checking. A
 * shared showListener records show outcomes into events in the order they arrive.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** AdDispatcher's switching by provider name, and the load/show rules of the managers behind it. */
@RunWith(RobolectricTestRunner.class)
public class AdDispatcherTest {
    private Activity activity;
    /**
     * Holds callback outcomes in call order; assertions compare the whole list, so one extra or
     * missing callback fails a test.
     */
    private final List<String> events = new ArrayList<>();

    private final AdmobInterstitialManager.InterstitialShowListener showListener = new AdmobInterstitialManager.InterstitialShowListener() {
        @Override
        public void onDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onShowFailed() {
            events.add("failed");
        }
    };

    @Before
    public void setUp() {
        // Each manager's ad and loading flag are cleared so no test sees another test's cached ad;
        // retryEnabled is set back to true because the native test ends with it false.
        AdmobInterstitialManager.interstitialAd = null;
        AdmobInterstitialManager.loading = false;
        AppLovinInterstitialManager.interstitialAd = null;
        AppLovinInterstitialManager.loading = false;
        AdmobNativeManager.nativeAd = null;
        AdmobNativeManager.loading = false;
        AdmobNativeManager.retryEnabled = true;
        AppLovinNativeManager.nativeAdView = null;
        AppLovinNativeManager.loading = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdManager.failAllLoads = false;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so delayed work
        // such as the five-second MAX reload stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Loads a banner into a fresh container and idles, so the returned container already holds the
     * finished banner or nothing.
     */
    private FrameLayout bannerFor(String provider) {
        FrameLayout container = new FrameLayout(activity);
        AdDispatcher.loadBanner(activity, container, provider);
        idle();
        return container;
    }

    @Test
    public void bannerLandsInContainerByProvider() {
        assertTrue(bannerFor("MAX").getChildAt(0) instanceof MaxAdView);
        assertTrue(bannerFor("ADMOB").getChildAt(0) instanceof AdView);
        // An unknown provider adds no view at all.
        assertEquals(0, bannerFor("OTHER").getChildCount());
    }

    @Test
    public void failedBannerLoadLeavesContainerEmpty() {
        AdManager.failAllLoads = true;
        // With loads failing, no ad view is added even for known providers, so failure leaves the
        // container empty.
        assertEquals(0, bannerFor("MAX").getChildCount());
        assertEquals(0, bannerFor("ADMOB").getChildCount());
    }

    @Test
    public void maxInterstitialLoadsShowsAndReloadsAfterFiveSeconds() {
        AdDispatcher.loadInterstitial(activity, "MAX", loaded -> events.add("loaded " + loaded));
        idle();
        assertTrue(AppLovinInterstitialManager.interstitialAd.isReady());

        AdDispatcher.showInterstitial(activity, "MAX", showListener);
        idle();
        assertEquals(List.of("loaded true", "dismissed"), events);
        // The shown MAX ad is dropped at dismissal, and its replacement is not loaded within this
        // idle.
        assertNull(AppLovinInterstitialManager.interstitialAd);

        // Advancing the looper clock by five seconds runs the delayed reload, after which a ready
        // ad is cached again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppLovinInterstitialManager.interstitialAd.isReady());
    }

    @Test
    public void admobInterstitialLoadsShowsAndReloads() {
        AdDispatcher.loadInterstitial(activity, "ADMOB", loaded -> events.add("loaded " + loaded));
        idle();
        assertNotNull(AdmobInterstitialManager.interstitialAd);

        AdDispatcher.showInterstitial(activity, "ADMOB", showListener);
        idle();
        assertEquals(List.of("loaded true", "dismissed"), events);
        // The dismissal cleared the shown ad and loaded the next one.
        assertNotNull(AdmobInterstitialManager.interstitialAd);
        // loading false means the reload started by dismissal already finished within the same
        // idle, with no delay as MAX has.
        assertFalse(AdmobInterstitialManager.loading);
    }

    @Test
    public void showWithoutLoadedAdOrKnownProvider() {
        AdDispatcher.showInterstitial(activity, "MAX", showListener);
        AdDispatcher.showInterstitial(activity, "ADMOB", showListener);
        AdDispatcher.showInterstitial(activity, "", showListener);
        // With nothing loaded, MAX reports failed while ADMOB and an empty provider both report
        // dismissed; all three arrive without idling.
        assertEquals(List.of("failed", "dismissed", "dismissed"), events);

        AdDispatcher.loadInterstitial(activity, "", loaded -> events.add("loaded " + loaded));
        idle();
        // An empty provider never calls the load callback, so events stays at the three show
        // outcomes.
        assertEquals(3, events.size());
    }

    @Test
    public void failedInterstitialLoadsClearTheCache() {
        AdManager.failAllLoads = true;
        AdDispatcher.loadInterstitial(activity, "ADMOB", loaded -> events.add("admob " + loaded));
        AdDispatcher.loadInterstitial(activity, "MAX", loaded -> events.add("max " + loaded));
        idle();
        // Callbacks come back false in the order the loads were started, and both caches end empty
        // and not loading.
        assertEquals(List.of("admob false", "max false"), events);
        assertNull(AdmobInterstitialManager.interstitialAd);
        assertFalse(AdmobInterstitialManager.loading);
        assertNull(AppLovinInterstitialManager.interstitialAd);
        assertFalse(AppLovinInterstitialManager.loading);

        AdDispatcher.showInterstitial(activity, "MAX", showListener);
        // After the failed load, showing MAX reports failed at once, without a looper idle.
        assertEquals(List.of("admob false", "max false", "failed"), events);
    }

    @Test
    public void nativeLoadsCacheTheAdAndFailuresRetryOnce() {
        AdmobNativeManager.loadNativeAd(activity, loaded -> events.add("admob " + loaded));
        AppLovinNativeManager.loadNativeAd(activity, loaded -> events.add("max " + loaded), true);
        idle();
        assertNotNull(AdmobNativeManager.nativeAd);
        // The MAX native result is a built view; finding cta_button inside it shows the ad layout
        // was inflated.
        assertNotNull(AppLovinNativeManager.nativeAdView.findViewById(com.telretec.namelux.parallax.R.id.cta_button));

        // Clearing the cached AdMob ad means the later assertNull can pass only if the failed load
        // leaves the cache empty.
        AdmobNativeManager.nativeAd = null;
        AdManager.failAllLoads = true;
        AdmobNativeManager.loadNativeAd(activity, loaded -> events.add("admob " + loaded));
        AppLovinNativeManager.loadNativeAd(activity, loaded -> events.add("max " + loaded), true);
        idle();
        // The failing pass adds exactly one false per manager after the two trues, and leaves
        // AdMob's retryEnabled spent and loading off.
        assertEquals(List.of("admob true", "max true", "admob false", "max false"), events);
        assertNull(AdmobNativeManager.nativeAd);
        assertFalse(AdmobNativeManager.retryEnabled);
        assertFalse(AdmobNativeManager.loading);
    }
}
