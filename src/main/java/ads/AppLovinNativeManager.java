/*
 * Loads one MAX native ad and its rendered view into static fields, with the loading flag allowing
 * one request at a time. Each call builds a new loader and a view from a binder that maps ids in
 * the chosen layout to the ad's title, body, icon, media, options and call-to-action parts. Here
 * reloadOnFail only chooses the layout and causes no reload.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.telretec.namelux.parallax.R;

public class AppLovinNativeManager {
	public static MaxAd nativeAd;
	public static MaxNativeAdView nativeAdView;
	public static volatile boolean loading;
	public static Handler handler = new Handler(Looper.getMainLooper());
	
	@SuppressWarnings("ConstantConditions")
	public static void loadNativeAd(final Context context, @Nullable final AdmobInterstitialManager.InterstitialLoadListener listener, final boolean reloadOnFail) {
		if (loading) {
			// A call made while a load is pending returns without calling its listener.
			return;
		}
		
		loading = true;
		
		// Create load listener
		MaxNativeAdListener nativeAdListener = new MaxNativeAdListener() {
			@Override
			public void onNativeAdLoaded(@Nullable MaxNativeAdView view, MaxAd ad) {
				loading = false;
				nativeAd = ad;
				// The SDK marks this view as nullable, so readers of nativeAdView should expect
				// null.
				nativeAdView = view;
				
				AdmobInterstitialManager.InterstitialLoadListener resultListener = listener;
				
				if (resultListener != null) {
					resultListener.onResult(true);
				}
			}
			
			@Override
			public void onNativeAdLoadFailed(String s, MaxError maxError) {
				// On failure, nativeAd and nativeAdView keep whatever values they held from an
				// earlier success.
				loading = false;
				
				AdmobInterstitialManager.InterstitialLoadListener resultListener = listener;
				
				if (resultListener != null) {
					resultListener.onResult(false);
				}
			}
			
			@Override
			public void onNativeAdClicked(MaxAd ad) {
			}
		};
		
		// Initialize loader
		MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(context.getString(R.string.lovin_native), context);
		nativeAdLoader.setNativeAdListener(nativeAdListener);
		
		// Create view binder
		int layoutId = (!reloadOnFail) ? R.layout.native_applovin_nomedia : R.layout.native_applovin;
		
		MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
			.setTitleTextViewId(R.id.title_text_view)
			.setBodyTextViewId(R.id.body_text_view)
			.setIconImageViewId(R.id.icon_image_view)
			.setMediaContentViewGroupId(R.id.media_view_container)
			.setOptionsContentViewGroupId(R.id.ad_options_view)
			.setCallToActionButtonId(R.id.cta_button)
			.build();
		
		// This view is given to loadAd to render into, and the rendered view comes back in
		// onNativeAdLoaded.
		MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, context);
		
		// Load ad
		nativeAdLoader.loadAd(nativeAdView);
	}
}
