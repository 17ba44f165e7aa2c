// Part of the Facebook Audience Network stand-in written for this project (not an SDK class): what
// InterstitialAd and RewardedVideoAd share. loadAd() answers on the main looper through the listener given by
// loadAd(config): loaded, or an error when the placement id is empty. destroy() stops further callbacks.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class FullscreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected L listener;
    private boolean destroyed;

    FullscreenAd(String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError(-1, "Placement id is empty"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
