// Stand-in for AdMob (Google Mobile Ads SDK): the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
