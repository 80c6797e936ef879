// Stand-in for AdMob (Google Mobile Ads SDK): SDK start-up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
