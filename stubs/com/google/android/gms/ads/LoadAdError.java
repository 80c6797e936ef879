// Stand-in for AdMob (Google Mobile Ads SDK): a load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
