/*
 * Puts a MAX banner on screen when a load succeeds: the container is made visible, cleared and
 * given the banner view. No other event changes anything, so after a failed load the container
 * keeps whatever it showed before.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAdListener implements MaxAdViewAdListener {
	public final FrameLayout layout;
	public final MaxAdView bannerView;
	
	public BannerAdListener(FrameLayout layout, MaxAdView bannerView) {
		this.layout = layout;
		this.bannerView = bannerView;
	}
	
	@Override
	public void onAdLoaded(MaxAd ad) {
		layout.setVisibility(View.VISIBLE);
		
		// If onAdLoaded runs again, removing the children first keeps addView from failing because
		// bannerView already has this parent.
		layout.removeAllViews();
		layout.addView(bannerView);
	}
	
	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
	}
	
	@Override
	public void onAdClicked(MaxAd ad) {
	}
	
	@Override
	public void onAdExpanded(MaxAd ad) {
	}
	
	@Override
	public void onAdCollapsed(MaxAd ad) {
	}
	
	@Override
	public void onAdDisplayed(MaxAd ad) {
	}
	
	@Override
	public void onAdHidden(MaxAd ad) {
	}
	
	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
	}
}
