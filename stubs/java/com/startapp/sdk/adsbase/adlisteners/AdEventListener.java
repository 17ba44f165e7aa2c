// Stand-in for Start.io's com.startapp.sdk.adsbase.adlisteners.AdEventListener, written for this project: the
// load result of a StartAppAd.
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
