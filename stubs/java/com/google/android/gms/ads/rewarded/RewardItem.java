// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem, written for this project: a
// type only, handed to OnUserEarnedRewardListener.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
