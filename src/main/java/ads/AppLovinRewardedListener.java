/*
 * Forwards MAX rewarded-ad load results to an InterstitialLoadListener as true or false, and
 * ignores every display, video and reward event. Unlike the other callbacks in the package, it
 * calls the listener without a null check, so it needs a non-null listener. It does not store the
 * loaded ad anywhere.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class AppLovinRewardedListener implements MaxRewardedAdListener {
	public final AdmobInterstitialManager.InterstitialLoadListener listener;
	
	public AppLovinRewardedListener(AdmobInterstitialManager.InterstitialLoadListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onRewardedVideoStarted(MaxAd ad) {
	}
	
	@Override
	public void onRewardedVideoCompleted(MaxAd ad) {
	}
	
	@Override
	public void onUserRewarded(MaxAd ad, MaxReward reward) {
	}
	
	@Override
	public void onAdLoaded(MaxAd ad) {
		listener.onResult(true);
	}
	
	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		listener.onResult(false);
	}
	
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
}
