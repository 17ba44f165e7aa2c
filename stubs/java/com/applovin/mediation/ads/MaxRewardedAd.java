// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd, written for this project: one
// instance per ad unit id (getInstance); loadAd() answers on the main looper (loaded, or a load failure when
// the ad unit id is empty); showAd() reports displayed, video started, video completed, user rewarded, then
// hidden (a display failure when nothing is loaded). isReady() follows the load; destroy() stops further
// callbacks and drops the instance.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private boolean ready;
    private boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        String id = adUnitId == null ? "" : adUnitId;
        MaxRewardedAd instance = instances.get(id);
        if (instance == null) {
            instance = new MaxRewardedAd(id);
            instances.put(id, instance);
        }
        return instance;
    }

    /** Runs one listener call on the main looper, unless destroyed or no listener is set by then. */
    private void answer(Runnable step) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                step.run();
            }
        });
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> ready = !destroyed && !adUnitId.isEmpty());
        answer(() -> {
            if (ready) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "Ad unit id is empty"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            answer(() -> listener.onAdDisplayFailed(ad, new MaxError(-2, "No ad is loaded")));
            return;
        }
        ready = false;
        answer(() -> listener.onAdDisplayed(ad));
        answer(() -> listener.onRewardedVideoStarted(ad));
        answer(() -> listener.onRewardedVideoCompleted(ad));
        answer(() -> listener.onUserRewarded(ad, new MaxReward() {}));
        answer(() -> listener.onAdHidden(ad));
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        instances.remove(adUnitId, this);
    }
}
