// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener, written for this project: the banner's
// load events, each with an empty body so that `object : AdListener() {}` needs no overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
