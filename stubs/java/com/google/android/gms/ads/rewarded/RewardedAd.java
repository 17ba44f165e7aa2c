// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd, written for this project:
// load() answers on the main looper (onAdLoaded with a new ad, or a load failure when the ad unit id is
// empty); show() reports shown, the earned reward, then dismissed (a show failure when the ad was shown
// before).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(-1, "Ad unit id is empty"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    /** Runs one callback on the main looper, unless no callback is set by then. */
    private void answer(Runnable step) {
        handler.post(() -> {
            if (callback != null) {
                step.run();
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            answer(() -> callback.onAdFailedToShowFullScreenContent(new AdError(-2, "The ad was already shown")));
            return;
        }
        shown = true;
        answer(() -> callback.onAdShowedFullScreenContent());
        handler.post(() -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {});
            }
        });
        answer(() -> callback.onAdDismissedFullScreenContent());
    }
}
