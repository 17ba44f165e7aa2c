// Stand-in for Start.io's com.startapp.sdk.adsbase.AutoInterstitialPreferences, written for this project: the
// gaps between automatic interstitials (chained setters); the stand-in keeps none of them.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activities) {
        return this;
    }
}
