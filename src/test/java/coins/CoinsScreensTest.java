/*
 * Drives CoinsActivity, AboutActivity and the Test screen under Robolectric, reading the
 * activity's public fields to follow the spin, claim and rewarded-ad flows. Coins are checked in
 * two places. One is the on-screen counter, which counts up while animating is true. The other is
 * the coins entry of the db preferences. Ad behaviour is steered through static AdConfig provider
 * strings, AdManager.failAllLoads and the managers' cached ads, which resetAds restores after each
 * test. StandInServer.await is used wherever the outcome arrives later through animations or ad
 * callbacks.
 */
package coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.AboutActivity;
import com.telretec.parallaxa.CoinsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;
import ads.AdmobInterstitialManager;
import ads.AppLovinInterstitialManager;
import common.AdConfig;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoinsScreensTest {

    @After
    public void resetAds() {
        // Empty provider strings turn the configured ads off, and both rewarded and interstitial
        // caches are cleared for AdMob and MAX.
        AdConfig.gameRewarded = "";
        AdConfig.gameClaimInterstitial = "";
        AdManager.failAllLoads = false;
        AdmobInterstitialManager.interstitialAd = null;
        AdmobInterstitialManager.rewardedAd = null;
        AdmobInterstitialManager.loading = false;
        AppLovinInterstitialManager.interstitialAd = null;
        AppLovinInterstitialManager.rewardedAd = null;
        AppLovinInterstitialManager.loading = false;
    }

    private static int storedCoins(Context context) {
        // Returns -1 when no coins entry exists, so a claim that stored nothing is not mistaken
        // for a zero balance.
        return context.getSharedPreferences("db", Context.MODE_MULTI_PROCESS).getInt("coins", -1);
    }

    /** Taps spin and lets the prize animation play to its end; returns the prize it set. */
    private static int spin(CoinsActivity a) throws Exception {
        a.findViewById(R.id.spin).performClick();
        // The prize animation is set only after its composition loads.
        StandInServer.await(() -> a.spinnerView.getComposition() != null);
        // On a device the shown window makes the drawable visible; Robolectric keeps the window hidden.
        a.spinnerView.getDrawable().setVisible(true, false);
        StandInServer.await(() -> a.collectDialog != null && a.collectDialog.isShowing());
        // pendingCoins holds the prize picked at the tap, the amount shown in the dialog.
        return a.pendingCoins;
    }

    @Test
    public void spinShowsPrizeAndClaimCountsItUp() throws Exception {
        CoinsActivity a = Robolectric.buildActivity(CoinsActivity.class).setup().get();
        // With no coins entry yet, the counter shows 0.
        assertEquals("0", a.coinsCount.getText().toString());
        a.findViewById(R.id.spin).performClick();
        StandInServer.await(() -> a.spinnerView.getComposition() != null);
        int prize = a.pendingCoins;
        // Each prize has its own animation, indexed by prize/5: a prize of 35 gives index 7 and
        // lottie_35. Only 5, 10, 25, 35, 45 and 55 have entries.
        int raw = new int[]{0, R.raw.lottie_5, R.raw.lottie_10, 0, 0, R.raw.lottie_25, 0, R.raw.lottie_35, 0,
                R.raw.lottie_45, 0, R.raw.lottie_55}[prize / 5];
        // The composition on the view must be the very object loaded for that raw resource, which
        // ties the animation to the prize.
        assertSame(LottieCompositionFactory.fromRawResSync(a, raw).getValue(), a.spinnerView.getComposition());
        a.spinnerView.getDrawable().setVisible(true, false);
        assertTrue(a.spinnerView.isAnimating());
        assertFalse("no dialog before the spin ends", a.collectDialog != null && a.collectDialog.isShowing());
        // A second tap while animating must not restart the spin or pick a new prize.
        a.findViewById(R.id.spin).performClick();
        assertTrue("a tap during the spin is ignored", a.spinnerView.isAnimating());
        StandInServer.await(() -> a.collectDialog != null && a.collectDialog.isShowing());
        // The dialog text is the prize, a space and COINS.
        assertEquals(prize + " COINS", a.binding.textv.getText().toString());
        a.binding.claim.performClick();
        // Claim closes the dialog before the count-up runs.
        assertFalse(a.collectDialog.isShowing());
        StandInServer.await(() -> !a.animating);
        assertEquals(String.valueOf(prize), a.coinsCount.getText().toString());
        assertEquals(prize, storedCoins(a));
        // After a claim with no claim interstitial configured, the next claim is still marked as
        // due an ad.
        assertTrue("the next claim waits for the interstitial", a.adPending);
    }

    @Test
    public void claimWhileAdPendingGoesThroughInterstitial() throws Exception {
        AdConfig.gameClaimInterstitial = "ADMOB";
        CoinsActivity a = Robolectric.buildActivity(CoinsActivity.class).setup().get();
        // Waits for the claim interstitial loaded at startup, so the second claim has an ad to
        // show.
        StandInServer.await(() -> AdmobInterstitialManager.interstitialAd != null);
        int first = spin(a);
        a.binding.claim.performClick();
        StandInServer.await(() -> !a.animating);
        int second = spin(a);
        a.binding.claim.performClick();
        // The second claim pays nothing until the interstitial has run, so only first is stored at
        // this point.
        assertEquals(first, storedCoins(a));
        StandInServer.await(() -> !a.adPending);
        StandInServer.await(() -> !a.animating);
        // Once adPending clears and the count-up ends, both prizes are stored.
        assertEquals(first + second, storedCoins(a));
        assertEquals(String.valueOf(first + second), a.coinsCount.getText().toString());
    }

    @Test
    public void rewardedAdLeadsToCollectDialogWith200() throws Exception {
        // The same flow runs for each network, each time with a fresh activity.
        for (String network : new String[]{"ADMOB", "MAX"}) {
            AdConfig.gameRewarded = network;
            CoinsActivity a = Robolectric.buildActivity(CoinsActivity.class).setup().get();
            a.findViewById(R.id.watch_ad).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("This Rewarded AD will give you 200 coins", shadowOf(ask).getMessage().toString());
            // Accepting the prompt opens the loader dialog, which is closed again by the time the
            // collect dialog shows.
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StandInServer.await(() -> a.collectDialog != null && a.collectDialog.isShowing());
            // getShownDialogs keeps dialogs that have since closed, so this proves the loader
            // appeared even though it is hidden now.
            assertTrue("the loader showed", ShadowDialog.getShownDialogs().contains(a.dialog));
            assertFalse(a.dialog.isShowing());
            // The collect dialog offers 200 for a reward on either network.
            assertEquals(network, "200 COINS", a.binding.textv.getText().toString());
        }
    }

    @Test
    public void rewardedAdFailures() throws Exception {
        AdManager.failAllLoads = true;
        for (String network : new String[]{"ADMOB", "MAX"}) {
            AdConfig.gameRewarded = network;
            CoinsActivity a = Robolectric.buildActivity(CoinsActivity.class).setup().get();
            a.findViewById(R.id.watch_ad).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // A failed load closes the loader and shows a toast instead of the collect dialog.
            StandInServer.await(() -> !a.dialog.isShowing());
            assertEquals(network, "Ad not available please try again later", ShadowToast.getTextOfLatestToast());
        }
        // A cached AdMob ad is shown with no new load, whose failure would close it with a toast
        ShadowToast.reset();
        AdConfig.gameRewarded = "ADMOB";
        // failAllLoads is still on from the start of this test.
        AdmobInterstitialManager.rewardedAd = new RewardedAd();
        CoinsActivity cached = Robolectric.buildActivity(CoinsActivity.class).setup().get();
        cached.findViewById(R.id.watch_ad).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInServer.await(() -> cached.collectDialog != null && cached.collectDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        AdConfig.gameRewarded = "";
        CoinsActivity a = Robolectric.buildActivity(CoinsActivity.class).setup().get();
        a.findViewById(R.id.watch_ad).performClick();
        // With no network configured, the tap shows a toast at once, before any prompt, and the
        // loader dialog is never created.
        assertEquals("Not Available try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(null, a.dialog);
    }

    @Test
    public void claimRules() throws Exception {
        AdConfig.gameClaimInterstitial = "MAX";
        AdManager.failAllLoads = true;
        CoinsActivity a = Robolectric.buildActivity(CoinsActivity.class).setup().get();
        // Waits for the failing MAX load to settle, so no interstitial is cached when claiming.
        StandInServer.await(() -> !AppLovinInterstitialManager.loading);
        a.adPending = true;
        // A reward earned before the dialog opens sets rewarded, which makes the next claim pay
        // 200 and ignore the pendingCoins of 35.
        a.onUserEarnedReward(new RewardItem());
        a.pendingCoins = 35;
        a.showCollectDialog();
        a.binding.claim.performClick();
        assertEquals("a reward pays 200", 200, storedCoins(a));
        assertTrue("a reward leaves adPending alone", a.adPending);
        // The claim clears rewarded, so the 200 is paid only once.
        assertFalse(a.rewarded);
        StandInServer.await(() -> "200".equals(a.coinsCount.getText().toString()));
        // With no interstitial loaded, a claim that is due one pays at once and stays due.
        a.pendingCoins = 35;
        a.showCollectDialog();
        a.binding.claim.performClick();
        // 235 is the earlier 200 plus this 35.
        StandInServer.await(() -> "235".equals(a.coinsCount.getText().toString()));
        assertEquals(235, storedCoins(a));
        assertTrue(a.adPending);
    }

    @Test
    public void aboutButtonsStartTheirIntents() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // buttons and urls are paired by index: more apps, privacy and terms each open their
        // string with ACTION_VIEW.
        int[] buttons = {R.id.btn_moreapps, R.id.btn_privacy, R.id.btn_terms};
        int[] urls = {R.string.more_apps_url, R.string.privacy_url, R.string.terms_url};
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(a.getString(urls[i]), page.getDataString());
        }
        a.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, whose text is the store page
        // for the app package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.telretec.namelux.parallax",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void testScreenLogsNuvOffsets() {
        com.telretec.parallaxa.Test t = Robolectric.buildActivity(com.telretec.parallaxa.Test.class).setup().get();
        t.findViewById(R.id.btn).performClick();
        // The tap writes exactly two NUV log entries, and both messages are checked.
        assertEquals(2, ShadowLog.getLogsForTag("NUV").size());
        assertEquals("3.0", ShadowLog.getLogsForTag("NUV").get(0).msg);
        assertEquals("3.0", ShadowLog.getLogsForTag("NUV").get(1).msg);
    }
}
