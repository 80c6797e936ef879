/*
 * Handles full-screen events for an AdMob interstitial shown through AdDispatcher. On dismissal it
 * tells the caller, clears the cached ad and the loading flag in AdmobInterstitialManager, and
 * optionally starts the next load. A failed show also clears the cache, but it reports onDismissed
 * rather than onShowFailed and never reloads.
 */
package ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback {
	public final AdmobInterstitialManager.InterstitialShowListener listener;
	public final boolean reloadOnDismiss;
	public final Activity activity;
	
	public InterstitialCallback(AdmobInterstitialManager.InterstitialShowListener listener, boolean reloadOnDismiss, Activity activity) {
		this.listener = listener;
		this.reloadOnDismiss = reloadOnDismiss;
		this.activity = activity;
	}
	
	@Override
	public void onAdClicked() {
		super.onAdClicked();
	}
	
	@Override
	public void onAdDismissedFullScreenContent() {
		super.onAdDismissedFullScreenContent();
		
		if (listener != null) {
			listener.onDismissed();
		}
		
		// Both must be cleared before the reload; otherwise loadInterstitial would report the
		// spent ad as loaded or stop at its loading check.
		AdmobInterstitialManager.interstitialAd = null;
		AdmobInterstitialManager.loading = false;
		
		if (reloadOnDismiss) {
			// The reload passes no listener, so its result shows up only through
			// AdmobInterstitialManager.interstitialAd.
			AdmobInterstitialManager.loadInterstitial(activity.getApplicationContext(), null);
		}
	}
	
	@Override
	public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
		super.onAdFailedToShowFullScreenContent(adError);
		
		AdmobInterstitialManager.interstitialAd = null;
		AdmobInterstitialManager.loading = false;
		
		if (listener != null) {
			listener.onDismissed();
		}
	}
	
	@Override
	public void onAdImpression() {
		super.onAdImpression();
	}
	
	@Override
	public void onAdShowedFullScreenContent() {
		super.onAdShowedFullScreenContent();
	}
}
