// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedVideoAdListener, written for this project:
// AdListener plus the rewarded video's completed and closed events.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
