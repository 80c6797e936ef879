/*
 * Passes MAX interstitial display events on to an InterstitialShowListener; AdDispatcher attaches
 * it just before showing. When the ad is hidden, it clears the shared ad in
 * AppLovinInterstitialManager and, if reloadOnHide is set, queues a new load five seconds later on
 * that manager's handler. Load and display failures also clear the shared ad.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public class AppLovinInterstitialListener implements MaxAdListener {
	public final AdmobInterstitialManager.InterstitialShowListener listener;
	public final boolean reloadOnHide;
	
	public AppLovinInterstitialListener(AdmobInterstitialManager.InterstitialShowListener listener, boolean reloadOnHide) {
		this.listener = listener;
		this.reloadOnHide = reloadOnHide;
	}
	
	@Override
	public void onAdLoaded(MaxAd ad) {
	}
	
	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		AppLovinInterstitialManager.interstitialAd = null;
		listener.onDismissed();
	}
	
	@Override
	public void onAdDisplayed(MaxAd ad) {
	}
	
	@Override
	public void onAdHidden(MaxAd ad) {
		// The activity must be read before the field is set to null, because it is kept for the
		// delayed reload.
		final Activity activity = AppLovinInterstitialManager.interstitialAd.getActivity();
		AppLovinInterstitialManager.interstitialAd = null;
		// Clearing the flag keeps the scheduled reload from being stopped by the manager's
		// in-progress check.
		AppLovinInterstitialManager.loading = false;
		listener.onDismissed();
		
		if (reloadOnHide) {
			Runnable task = new Runnable() {
				@Override
				public void run() {
					AppLovinInterstitialManager.loadInterstitial(activity, null);
				}
			};
			
			// TimeUnit converts 5 seconds into 5000 milliseconds for postDelayed.
			AppLovinInterstitialManager.handler.postDelayed(task, TimeUnit.SECONDS.toMillis(5));
		}
	}
	
	@Override
	public void onAdClicked(MaxAd ad) {
	}
	
	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
		AppLovinInterstitialManager.interstitialAd = null;
		listener.onShowFailed();
	}
}
