/*
 * Runnable that calls AdmobNativeManager.loadNativeAd with no listener; unlike
 * AppLovinNativeLoadTask it leaves the loading flag alone, so it does nothing while a load is
 * pending.
 */
package ads;

import android.content.Context;

public class NativeAdLoadTask implements Runnable {
	public final Context context;
	
	public NativeAdLoadTask(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		AdmobNativeManager.loadNativeAd(context, null);
	}
}
