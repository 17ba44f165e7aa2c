package com.syvolor.ads.provider

import android.app.Activity

import com.syvolor.ads.listener.InterstitialAdsListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

/**
 * Adapts MoPub interstitial callbacks to InterstitialAdsListener. With autoShow the ad is shown as
 * soon as it is ready, after onLoaded has been reported.
 */
class MoPubInterstitialAdListener(
  activity: Activity,
  pageName: String,
  adName: String,
  private val listener: InterstitialAdsListener,
  private val autoShow: Boolean,
  private val ad: MoPubInterstitial
) : MoPubInterstitial.InterstitialAdListener {

  override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
    listener.onLoaded()
    if (autoShow && ad.isReady) {
      ad.show()
    }
  }

  override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
    listener.onError(errorCode.toString(), errorCode.toString())
  }

  override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
    listener.onDisplayed()
  }

  override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
    listener.onDismissed()
  }
}
