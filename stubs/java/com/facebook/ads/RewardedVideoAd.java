// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedVideoAd, written for this project: loadAd()
// answers on the main looper through the listener given by loadAd(config): loaded, or an error when the
// placement id is empty; show() reports the impression, completed, then closed. destroy() stops further
// callbacks. The shared part is in FullscreenAd.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullscreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    @Override
    protected void answerShown() {
        answer(() -> listener.onLoggingImpression(this));
        answer(() -> listener.onRewardedVideoCompleted());
        answer(() -> listener.onRewardedVideoClosed());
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
