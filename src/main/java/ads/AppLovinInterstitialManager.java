/*
 * Holds one MAX interstitial in a static field and starts a load only when none is stored and none
 * is in progress. The field is assigned as soon as loading starts, so a non-null value means
 * loaded or loading. A caller arriving mid-load therefore hits the first check and is answered
 * true before the ad is ready. The handler takes the looper of the thread that first initialises
 * this class and is used by AppLovinInterstitialListener for delayed reloads.
 */
package ads;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.telretec.namelux.parallax.R;

public class AppLovinInterstitialManager {
	public static MaxInterstitialAd interstitialAd;
	public static MaxRewardedAd rewardedAd;
	public static volatile boolean loading;
	public static Handler handler = new Handler();
	
	public static void loadInterstitial(Activity activity, final AdmobInterstitialManager.InterstitialLoadListener listener) {
		// Return if already loaded
		if (interstitialAd != null) {
			if (listener != null) {
				listener.onResult(true);
			}
			
			return;
		}
		
		// Loading
		if (loading) {
			// This is reached only when loading is set but no ad is stored, and that caller is
			// answered false at once.
			if (listener != null) {
				listener.onResult(false);
			}
			
			return;
		}
		
		loading = true;
		
		// Create and load
		interstitialAd = new MaxInterstitialAd(activity.getString(R.string.lovin_inter), activity);
		interstitialAd.setListener(new MaxAdListener() {
			@Override
			public void onAdLoaded(MaxAd ad) {
				if (listener != null) {
					listener.onResult(true);
				}
				
				loading = false;
			}
			
			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				loading = false;
				// Clearing the field lets the next call start a fresh load instead of returning
				// the failed object.
				interstitialAd = null;
				
				if (listener != null) {
					listener.onResult(false);
				}
			}
			
			// Display events are ignored here; AdDispatcher installs AppLovinInterstitialListener
			// before showing.
			@Override
			public void onAdDisplayed(MaxAd ad) {
			}
			
			@Override
			public void onAdHidden(MaxAd ad) {
			}
			
			@Override
			public void onAdClicked(MaxAd ad) {
			}
			
			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {
			}
		});
		
		interstitialAd.loadAd();
	}
}
