// Stand-in for MoPub's com.mopub.mobileads.MoPubRewardedAdListener, written for this project: the rewarded
// ad's events, each with an empty default body (the app's MoPubRewardAdListener overrides none of them).
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Set;

public interface MoPubRewardedAdListener {
    default void onRewardedAdLoadSuccess(String adUnitId) {
    }

    default void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
    }

    default void onRewardedAdStarted(String adUnitId) {
    }

    default void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
    }

    default void onRewardedAdClicked(String adUnitId) {
    }

    default void onRewardedAdClosed(String adUnitId) {
    }

    default void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
    }
}
