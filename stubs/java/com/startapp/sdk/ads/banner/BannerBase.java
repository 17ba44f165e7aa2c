// Stand-in for Start.io's com.startapp.sdk.ads.banner.BannerBase, written for this project: a plain view that
// shows a grey placeholder saying "Ad (Start.io <kind>)". loadAd() answers on the main looper through the
// BannerListener: received (Start.io banners have no unit id, so they always load).
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BannerBase extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerListener listener;

    protected BannerBase(Context context, String kind, int heightDp) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad (Start.io " + kind + ")");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF333333);
        text.setBackgroundColor(0xFFDDDDDD);
        text.setMinHeight(Math.round(heightDp * getResources().getDisplayMetrics().density));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onReceiveAd(this);
            }
        });
    }
}
