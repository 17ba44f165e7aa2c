// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd, written for this project: loadAd()
// answers on the main looper (loaded, or a load failure when the ad unit id is empty); showAd() reports
// displayed, then hidden (a display failure when nothing is loaded). isReady() follows the load; destroy()
// stops further callbacks.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    /** Runs one listener call on the main looper, unless destroyed or no listener is set by then. */
    private void answer(Runnable step) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                step.run();
            }
        });
    }

    public void setListener(MaxAdListener listener) {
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
        answer(() -> listener.onAdHidden(ad));
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
