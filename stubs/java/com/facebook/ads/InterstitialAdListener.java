// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAdListener, written for this project:
// AdListener plus the interstitial's displayed and dismissed events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
