// Stand-in for AdMob (Google Mobile Ads SDK): a native ad's media, here without video.
package com.google.android.gms.ads;

public class MediaContent {
    public VideoController getVideoController() {
        return new VideoController();
    }
}
