/*
 * Stores a loaded AdMob rewarded ad in AdmobInterstitialManager.rewardedAd and reports true; on
 * failure it clears that field and reports false. A null listener is allowed, and the interstitial
 * loading flag is left untouched.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedLoadCallback extends RewardedAdLoadCallback {
	public final AdmobInterstitialManager.InterstitialLoadListener listener;
	
	public RewardedLoadCallback(AdmobInterstitialManager.InterstitialLoadListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
		super.onAdLoaded(rewardedAd);
		
		AdmobInterstitialManager.rewardedAd = rewardedAd;
		
		if (listener != null) {
			listener.onResult(true);
		}
	}
	
	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
		super.onAdFailedToLoad(loadAdError);
		
		// A failed load also discards any rewarded ad that an earlier successful load had stored.
		AdmobInterstitialManager.rewardedAd = null;
		
		if (listener != null) {
			listener.onResult(false);
		}
	}
}
