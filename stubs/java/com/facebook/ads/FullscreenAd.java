// Part of the Facebook Audience Network stand-in written for this project (not an SDK class): what
// InterstitialAd and RewardedVideoAd share. loadAd() answers on the main looper through the listener given by
// loadAd(config): loaded, or an error when the placement id is empty. show() answers the shown ad's events (the
// subclass's), or returns false when no ad is loaded. destroy() stops further callbacks.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class FullscreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected L listener;
    private boolean loaded;
    private boolean destroyed;

    FullscreenAd(String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    /** Runs one listener call on the main looper, unless destroyed or no listener is set by then. */
    protected void answer(Runnable step) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                step.run();
            }
        });
    }

    /** The events of the shown ad, each through answer(). */
    protected abstract void answerShown();

    public void loadAd() {
        answer(() -> {
            loaded = !placementId.isEmpty();
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(-1, "Placement id is empty"));
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        answerShown();
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
