// Stand-in for Start.io's com.startapp.sdk.ads.banner.BannerListener, written for this project: the load
// events of a banner view.
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);
}
