// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem, written for this project: a
// type only, handed to OnUserEarnedRewardListener (the app reads none of its members).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
