// Stand-in for MoPub's com.mopub.mobileads.MoPubInterstitial, written for this project: loadAd() answers on the
// main looper (loaded, or a failure when the ad unit id is empty); show() reports shown, then dismissed (a
// failure when nothing is loaded). isReady() follows the load; destroy() stops further callbacks.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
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

    /** The stand-in serves the same ad in test mode. */
    public void setTesting(boolean testing) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> ready = !destroyed && !adUnitId.isEmpty());
        answer(() -> {
            if (ready) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) {
            answer(() -> listener.onInterstitialFailed(this, MoPubErrorCode.AD_NOT_AVAILABLE));
            return false;
        }
        ready = false;
        answer(() -> listener.onInterstitialShown(this));
        answer(() -> listener.onInterstitialDismissed(this));
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
