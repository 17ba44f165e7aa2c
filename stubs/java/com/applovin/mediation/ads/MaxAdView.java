// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAdView, written for this project: a plain view
// that shows a grey placeholder saying "Ad (AppLovin)". loadAd() answers on the main looper: loaded, or a
// load failure when the ad unit id is empty. destroy() stops further callbacks.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId == null ? "" : adUnitId;
        TextView text = new TextView(context);
        text.setText("Ad (AppLovin)");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF333333);
        text.setBackgroundColor(0xFFDDDDDD);
        text.setMinHeight(Math.round(adFormat.getSize().getHeight() * getResources().getDisplayMetrics().density));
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

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answer(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "Ad unit id is empty"));
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    /** The stand-in never refreshes, so there is nothing to stop. */
    public void stopAutoRefresh() {
    }

    public void destroy() {
        destroyed = true;
    }
}
