/*
 * Video lifecycle callback whose only override, onVideoEnd, just defers to the base class and adds
 * no behaviour.
 */
package ads;

import com.google.android.gms.ads.VideoController;

public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
	@Override
	public void onVideoEnd() {
		super.onVideoEnd();
	}
}
