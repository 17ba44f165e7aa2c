// Stand-in for AppLovin MAX's com.applovin.mediation.MaxRewardedAdListener, written for this project: the
// rewarded ad's events (MaxAdListener plus video started, video completed and user rewarded).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
