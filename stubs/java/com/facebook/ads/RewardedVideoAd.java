// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedVideoAd, written for this project: loadAd()
// answers on the main looper through the listener given by loadAd(config) (loaded, or an error when the
// placement id is empty); show() reports the impression, video completed, then closed (an error when nothing
// is loaded). isAdLoaded() follows the load; destroy() stops further callbacks.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    /** Runs one listener call on the main looper, unless destroyed or no listener is set by then. */
    private void answer(Runnable step) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                step.run();
            }
        });
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd() {
        handler.post(() -> loaded = !destroyed && !placementId.isEmpty());
        answer(() -> {
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(-1, "Placement id is empty"));
            }
        });
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            answer(() -> listener.onError(this, new AdError(-2, "No ad is loaded")));
            return false;
        }
        loaded = false;
        answer(() -> listener.onLoggingImpression(this));
        answer(() -> listener.onRewardedVideoCompleted());
        answer(() -> listener.onRewardedVideoClosed());
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        private RewardedVideoAdLoadConfigBuilder() {
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
