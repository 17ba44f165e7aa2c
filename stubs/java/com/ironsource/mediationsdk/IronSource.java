// Stand-in for IronSource's com.ironsource.mediationsdk.IronSource, written for this project: the static entry
// points the app calls. The interstitial has no unit id here, so it always loads. Every answer comes on the
// main looper through the listener set at that time: loadInterstitial() gives ready, and each new rewarded
// video listener is told the video is available. showInterstitial() gives opened, then closed;
// showRewardedVideo() gives opened, rewarded, then closed; either fails to show for an empty placement name.
// Removing a listener stops its callbacks. init, onResume, onPause and launchTestSuite change nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    /** Runs one interstitial listener call on the main looper, unless no listener is set by then. */
    private static void answerInterstitial(Runnable step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                step.run();
            }
        });
    }

    /** Runs one rewarded video listener call on the main looper, unless no listener is set by then. */
    private static void answerRewardedVideo(Runnable step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener != null) {
                step.run();
            }
        });
    }

    public static void init(Activity activity, String appKey) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** The stand-in has no test suite to open. */
    public static void launchTestSuite(Context context) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        banner.load(placementName);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static void loadInterstitial() {
        answerInterstitial(() -> interstitialListener.onInterstitialAdReady());
    }

    public static void showInterstitial(String placementName) {
        if (placementName == null || placementName.isEmpty()) {
            answerInterstitial(() -> interstitialListener.onInterstitialAdShowFailed(noPlacement()));
            return;
        }
        answerInterstitial(() -> interstitialListener.onInterstitialAdOpened());
        answerInterstitial(() -> interstitialListener.onInterstitialAdClosed());
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        answerRewardedVideo(() -> rewardedVideoListener.onRewardedVideoAvailabilityChanged(true));
    }

    public static void removeRewardedVideoListener() {
        rewardedVideoListener = null;
    }

    public static void showRewardedVideo(String placementName) {
        if (placementName == null || placementName.isEmpty()) {
            answerRewardedVideo(() -> rewardedVideoListener.onRewardedVideoAdShowFailed(noPlacement()));
            return;
        }
        answerRewardedVideo(() -> rewardedVideoListener.onRewardedVideoAdOpened());
        answerRewardedVideo(() -> rewardedVideoListener.onRewardedVideoAdRewarded(new Placement()));
        answerRewardedVideo(() -> rewardedVideoListener.onRewardedVideoAdClosed());
    }

    private static IronSourceError noPlacement() {
        return new IronSourceError(-1, "Placement name is empty");
    }
}
