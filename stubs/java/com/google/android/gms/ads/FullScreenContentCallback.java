// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback, written for this
// project: the show events of an interstitial or rewarded ad, each with an empty body.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
