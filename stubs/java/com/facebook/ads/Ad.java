// Stand-in for Facebook Audience Network's com.facebook.ads.Ad, written for this project: a type only; the
// stand-in AdView, InterstitialAd and RewardedVideoAd are the Ad passed to their listeners.
package com.facebook.ads;

public interface Ad {
}
