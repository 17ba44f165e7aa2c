// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd, written for this project: loadAd()
// answers on the main looper through the listener given by loadAd(config): loaded, or an error when the
// placement id is empty; show() reports displayed, then dismissed. destroy() stops further callbacks. The shared
// part is in FullscreenAd.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullscreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    @Override
    protected void answerShown() {
        answer(() -> listener.onInterstitialDisplayed(this));
        answer(() -> listener.onInterstitialDismissed(this));
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
