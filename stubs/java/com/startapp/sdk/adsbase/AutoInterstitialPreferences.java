// Stand-in for Start.io's com.startapp.sdk.adsbase.AutoInterstitialPreferences, written for this project: the
// gaps between automatic interstitials (chained setters), kept but not used.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {
    private int secondsBetweenAds;
    private int activitiesBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activities) {
        activitiesBetweenAds = activities;
        return this;
    }
}
