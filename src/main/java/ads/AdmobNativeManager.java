/*
 * Loads one AdMob native ad into a static field, with the loading flag allowing one request at a
 * time. After a failure it retries once with no listener. Nothing in this class sets retryEnabled
 * back to true, so only the first failure it sees triggers a retry. The handler is a main-looper
 * Handler exposed for callers; nothing here posts to it.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.telretec.namelux.parallax.R;

public class AdmobNativeManager {
	public static NativeAd nativeAd;
	public static boolean loading;
	public static boolean retryEnabled = true;
	public static Handler handler = new Handler(Looper.getMainLooper());
	
	@SuppressWarnings("ConstantConditions")
	public static void loadNativeAd(final Context context, @Nullable final AdmobInterstitialManager.InterstitialLoadListener listener) {
		String adUnitId = context.getString(R.string.admob_native);
		
		// If loading return
		if (loading) {
			// A call made while a load is pending returns without ever calling its listener.
			return;
		}
		
		loading = true;
		
		// Video options
		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
		
		// Native ad options
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
			.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
			.setVideoOptions(videoOptions)
			.build();
		
		AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
			// Load event
			.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
				@Override
				public void onNativeAdLoaded(@NonNull NativeAd ad) {
					nativeAd = ad;
					loading = false;
					
					AdmobInterstitialManager.InterstitialLoadListener resultListener = listener;
					
					if (resultListener != null) {
						resultListener.onResult(true);
					}
				}
			})
			
			// Listener
			.withAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					// The flag must be cleared before the retry below, otherwise the recursive
					// loadNativeAd would stop at its loading check.
					loading = false;
					
					AdmobInterstitialManager.InterstitialLoadListener resultListener = listener;
					
					if (resultListener != null) {
						resultListener.onResult(false);
					}
					
					if (retryEnabled) {
						retryEnabled = false;
						// The retry has a null listener, so the original caller learns only of the
						// first failure; a successful retry just fills nativeAd.
						loadNativeAd(context, null);
					}
				}
				
				@Override
				public void onAdImpression() {
					super.onAdImpression();
				}
			})
			
			// Options
			.withNativeAdOptions(adOptions)
			
			.build();
		
		// Load
		adLoader.loadAd(new AdRequest.Builder().build());
	}
}
