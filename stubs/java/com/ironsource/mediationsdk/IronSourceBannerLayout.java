// Stand-in for IronSource's com.ironsource.mediationsdk.IronSourceBannerLayout, written for this project: a
// plain view that shows a grey placeholder saying "Ad (IronSource)". IronSource.loadBanner answers on the main
// looper through its BannerListener: loaded, or a load failure when the placement name is empty.
// IronSource.destroyBanner stops further callbacks.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerListener listener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText("Ad (IronSource)");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF333333);
        text.setBackgroundColor(0xFFDDDDDD);
        text.setMinHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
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

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    void load(String placementName) {
        answer(() -> {
            if (placementName == null || placementName.isEmpty()) {
                listener.onBannerAdLoadFailed(new IronSourceError(-1, "Placement name is empty"));
            } else {
                listener.onBannerAdLoaded();
            }
        });
    }

    void destroy() {
        destroyed = true;
    }
}
