/*
 * Keeps a single AdMob interstitial in a static field until InterstitialCallback clears it after
 * it is shown. The loading flag allows one request at a time. When an ad is already cached, the
 * caller is answered true at once without loading again. rewardedAd is shared storage that
 * RewardedLoadCallback fills.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.telretec.namelux.parallax.R;

public class AdmobInterstitialManager {
	public static InterstitialAd interstitialAd;
	public static RewardedAd rewardedAd;
	public static boolean loading;
	
	public interface InterstitialLoadListener {
		void onResult(boolean loaded);
	}
	
	public interface InterstitialShowListener {
		void onDismissed();
		
		void onShowFailed();
	}
	
	public static void loadInterstitial(final Context context, final InterstitialLoadListener listener) {
		if (interstitialAd != null) {
			if (listener != null) {
				listener.onResult(true);
			}
			
			return;
		}
		
		// A caller arriving during a pending load gets no callback at all; only the listener that
		// started the load hears the result.
		if (loading) {
			return;
		}
		
		loading = true;
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		InterstitialAd.load(context, context.getString(R.string.inter1), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				super.onAdLoaded(interstitialAd);
				
				// The class name is needed here because the callback parameter shadows the static
				// field.
				AdmobInterstitialManager.interstitialAd = interstitialAd;
				loading = false;
				
				if (listener != null) {
					listener.onResult(true);
				}
			}
			
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
				
				// No parameter shadows the name in this method, so this assigns the static field.
				interstitialAd = null;
				loading = false;
				
				if (listener != null) {
					listener.onResult(false);
				}
			}
		});
	}
}
