// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd, written for this project: loadAd()
// answers on the main looper (loaded, or a load failure when the ad unit id is empty); showAd() reports
// displayed, then hidden (a display failure when nothing is loaded). isReady() follows the load; destroy()
// stops further callbacks. The shared part is in MaxFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd<MaxAdListener> {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }
}
