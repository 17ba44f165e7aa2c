// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView, written for this project: a plain view
// that shows a grey placeholder saying "Ad (AdMob)". loadAd() answers on the main looper through the
// AdListener: loaded, or a load failure when the ad unit id is empty. destroy() stops further callbacks.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView text;
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        text = new TextView(context);
        text.setText("Ad (AdMob)");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF333333);
        text.setBackgroundColor(0xFFDDDDDD);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Runs one listener call on the main looper, unless destroyed or no listener is set by then. */
    private void answer(Runnable step) {
        handler.post(() -> {
            if (!destroyed && adListener != null) {
                step.run();
            }
        });
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        text.setMinHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        answer(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(new LoadAdError(-1, "Ad unit id is empty"));
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    /** The stand-in never refreshes, so there is nothing to pause. */
    public void pause() {
    }

    public void destroy() {
        destroyed = true;
    }
}
