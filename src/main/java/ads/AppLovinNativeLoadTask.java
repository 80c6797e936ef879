/*
 * Runnable that forces a fresh MAX native load: it clears the loading flag first so loadNativeAd's
 * in-progress check cannot skip it, then loads with no listener and passes reloadOnFail through.
 */
package ads;

import android.content.Context;

public class AppLovinNativeLoadTask implements Runnable {
	public final Context context;
	public final boolean reloadOnFail;
	
	public AppLovinNativeLoadTask(Context context, boolean reloadOnFail) {
		this.context = context;
		this.reloadOnFail = reloadOnFail;
	}
	
	@Override
	public void run() {
		AppLovinNativeManager.loading = false;
		AppLovinNativeManager.loadNativeAd(context, null, reloadOnFail);
	}
}
