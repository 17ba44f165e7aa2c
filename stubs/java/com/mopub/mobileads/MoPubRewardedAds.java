// Stand-in for MoPub's com.mopub.mobileads.MoPubRewardedAds, written for this project: rewarded ads addressed
// by ad unit id, with one listener for all. loadRewardedAd() answers on the main looper (loaded, or a failure
// when the ad unit id is empty); showRewardedAd() reports started, completed with a reward, then closed (a
// show error when nothing is loaded). hasRewardedAd() follows the load.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedAds {
    private static final Set<String> loaded = new HashSet<>();
    private static MoPubRewardedAdListener listener;

    private MoPubRewardedAds() {
    }

    /** Runs one listener call on the main looper, unless no listener is set by then. */
    private static void answer(Runnable step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                step.run();
            }
        });
    }

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        String id = adUnitId == null ? "" : adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!id.isEmpty()) {
                loaded.add(id);
            }
        });
        answer(() -> {
            if (id.isEmpty()) {
                listener.onRewardedAdLoadFailure(id, MoPubErrorCode.MISSING_AD_UNIT_ID);
            } else {
                listener.onRewardedAdLoadSuccess(id);
            }
        });
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedAd(String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            answer(() -> listener.onRewardedAdShowError(adUnitId, MoPubErrorCode.AD_NOT_AVAILABLE));
            return;
        }
        answer(() -> listener.onRewardedAdStarted(adUnitId));
        answer(() -> listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward()));
        answer(() -> listener.onRewardedAdClosed(adUnitId));
    }
}
