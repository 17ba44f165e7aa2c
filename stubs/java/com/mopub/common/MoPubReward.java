// Stand-in for MoPub's com.mopub.common.MoPubReward, written for this project: a type only, handed to
// MoPubRewardedAdListener.onRewardedAdCompleted.
package com.mopub.common;

public class MoPubReward {
}
