// Part of the AppLovin MAX stand-in written for this project (not an SDK class): what MaxInterstitialAd and
// MaxRewardedAd share. loadAd() answers on the main looper (loaded, or a load failure when the ad unit id is
// empty); showAd() reports displayed, the subclass's own steps, then hidden (a display failure when nothing is
// loaded). isReady() follows the load; destroy() stops further callbacks.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd<L extends MaxAdListener> {
    protected final String adUnitId;
    protected final MaxAd ad = new MaxAd() {};
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected L listener;
    private boolean ready;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    /** Runs one listener call on the main looper, unless destroyed or no listener is set by then. */
    protected void answer(Runnable step) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                step.run();
            }
        });
    }

    /** The calls between displayed and hidden; none for an interstitial. */
    protected void answerShown() {
    }

    public void setListener(L listener) {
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
        answerShown();
        answer(() -> listener.onAdHidden(ad));
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
