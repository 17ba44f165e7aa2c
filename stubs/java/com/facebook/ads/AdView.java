// Stand-in for Facebook Audience Network's com.facebook.ads.AdView, written for this project: a plain view
// that shows a grey placeholder saying "Ad (Facebook)". loadAd() answers on the main looper through the
// listener given by loadAd(config): loaded, or an error when the placement id is empty. destroy() stops
// further callbacks.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId == null ? "" : placementId;
        TextView text = new TextView(context);
        text.setText("Ad (Facebook)");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF333333);
        text.setBackgroundColor(0xFFDDDDDD);
        text.setMinHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Runs one listener call on the main looper, unless destroyed or no listener is set by then. */
    private void answer(Runnable step) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                step.run();
            }
        });
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd() {
        answer(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError(-1, "Placement id is empty"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void destroy() {
        destroyed = true;
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        private AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
