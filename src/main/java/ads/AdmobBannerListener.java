package ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * The AdMob twin of BannerAdListener: shows the banner in its container only once it loads.
 */
public class AdmobBannerListener extends AdListener {
	public final FrameLayout layout;
	public final AdView adView;
	
	public AdmobBannerListener(FrameLayout layout, AdView adView) {
		this.layout = layout;
		this.adView = adView;
	}
	
	@Override
	public void onAdLoaded() {
		layout.setVisibility(View.VISIBLE);
		
		layout.removeAllViews();
		layout.addView(adView);
	}
}
