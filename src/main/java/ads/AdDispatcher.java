/*
 * Routes banner loads, interstitial loads and interstitial shows to AppLovin MAX or AdMob by
 * matching the provider string against "MAX" and "ADMOB". Banners are built here and handed to
 * listener classes together with the caller's container. Interstitials are read from the static
 * fields of the two manager classes, so loadInterstitial must have run for the same provider
 * before showInterstitial has anything to display. Any other provider string does nothing on the
 * load paths, and on the show path it reports dismissal.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.telretec.namelux.parallax.R;

public class AdDispatcher {
	@SuppressWarnings("ConstantConditions")
	public static void loadBanner(final Activity activity, final FrameLayout bannerContainer, String provider) {
		switch (provider) {
			case "MAX":
				Context context = activity.getApplicationContext();
				
				// The banner is created from the application context and is not yet in the layout;
				// BannerAdListener adds it to bannerContainer once a load succeeds.
				MaxAdView bannerView = new MaxAdView(context.getString(R.string.lovin_banner), context);
				bannerView.setVisibility(View.VISIBLE);
				
				int width = FrameLayout.LayoutParams.MATCH_PARENT;
				// The height comes from a dimension resource already converted to pixels, so the
				// banner has a fixed height while it spans the container's full width.
				int height = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
				
				bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				bannerView.setListener(new BannerAdListener(bannerContainer, bannerView));
				bannerView.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
				bannerView.loadAd();
				
				break;
			
			case "ADMOB":
				String bannerUnitId = activity.getString(R.string.banner);
				
				// Adaptive size
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
				float widthPixels = metrics.widthPixels;
				float density = metrics.density;
				// Converts pixels to density-independent units, which the adaptive size call
				// expects; for example, 1080 px at density 2.75 gives 392.7, which truncates to
				// 392.
				int adWidth = (int) (widthPixels / density);
				
				AdView adView = new AdView(activity);
				adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
				adView.setAdUnitId(bannerUnitId);
				
				AdRequest adRequest = new AdRequest.Builder().build();
				
				adView.setAdListener(new AdmobBannerListener(bannerContainer, adView));
				adView.loadAd(adRequest);
		}
	}
	
	public static void showInterstitial(Activity activity, String provider, final AdmobInterstitialManager.InterstitialShowListener listener) {
		switch (provider) {
			case "MAX":
				// AppLovinInterstitialManager sets this field as soon as a load starts, so a
				// non-null value can still be loading; isReady guards against showing it too
				// early.
				MaxInterstitialAd interstitialAd = AppLovinInterstitialManager.interstitialAd;
				
				if (interstitialAd != null && interstitialAd.isReady()) {
					// Replaces the load listener set by the manager, so the hide and
					// display-failure events reach the caller, and a reload is scheduled after
					// hide.
					interstitialAd.setListener(new AppLovinInterstitialListener(listener, true));
					interstitialAd.showAd();
				} else {
					// Unlike the AdMob branch, a missing or unready MAX ad is reported as a show
					// failure, not as a dismissal.
					listener.onShowFailed();
				}
				
				break;
			
			case "ADMOB":
				final InterstitialAd interstitialAd1 = AdmobInterstitialManager.interstitialAd;
				
				// AdmobInterstitialManager only stores an ad after it has finished loading, so a
				// non-null value here is ready to show.
				if (interstitialAd1 != null) {
					interstitialAd1.setFullScreenContentCallback(new InterstitialCallback(listener, true, activity));
					
					AdmobInterstitialManager.interstitialAd.show(activity);
				} else {
					if (listener != null) {
						listener.onDismissed();
					}
				}
				
				break;
			
			default:
				listener.onDismissed();
		}
	}
	
	public static void loadInterstitial(Activity activity, String provider, AdmobInterstitialManager.InterstitialLoadListener listener) {
		switch (provider) {
			case "MAX":
				AppLovinInterstitialManager.loadInterstitial(activity, listener);
				
				break;
			
			case "ADMOB":
				// AdMob loads with the application context, while MAX is given the activity
				// itself.
				AdmobInterstitialManager.loadInterstitial(activity.getApplicationContext(), listener);
				
				break;
		}
	}
}
