// Stand-in for AdMob (Google Mobile Ads SDK): an ad error.
package com.google.android.gms.ads;

public class AdError {
}
