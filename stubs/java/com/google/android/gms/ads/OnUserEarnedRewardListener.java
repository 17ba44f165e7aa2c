// Stand-in for Google Mobile Ads' com.google.android.gms.ads.OnUserEarnedRewardListener, written for this
// project: told by RewardedAd.show when the user has earned the reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
