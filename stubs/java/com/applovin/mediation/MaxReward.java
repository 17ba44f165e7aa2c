// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward, written for this project: a type only,
// passed to MaxRewardedAdListener.onUserRewarded.
package com.applovin.mediation;

public interface MaxReward {
}
