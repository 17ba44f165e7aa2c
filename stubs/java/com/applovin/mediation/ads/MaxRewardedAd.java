// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd, written for this project: one
// instance per ad unit id (getInstance); loadAd() answers on the main looper (loaded, or a load failure when
// the ad unit id is empty); showAd() reports displayed, video started, video completed, user rewarded, then
// hidden (a display failure when nothing is loaded). isReady() follows the load; destroy() stops further
// callbacks and drops the instance. The shared part is in MaxFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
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

    @Override
    protected void answerShown() {
        answer(() -> listener.onRewardedVideoStarted(ad));
        answer(() -> listener.onRewardedVideoCompleted(ad));
        answer(() -> listener.onUserRewarded(ad, new MaxReward() {}));
    }

    @Override
    public void destroy() {
        super.destroy();
        instances.remove(adUnitId, this);
    }
}
