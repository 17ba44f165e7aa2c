package com.syvolor.ads.provider

import android.app.Activity

import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.common.util.Logger
import com.syvolor.firebase.analytics.FirebaseEventClient
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

/**
 * Handles the load result of one interstitial StartAppAd. displayListener is used when the ad is
 * shown automatically.
 */
class StartIOInterstitialAdEventListener(
  private val activity: Activity,
  private val pageName: String,
  private val adName: String,
  private val listener: InterstitialAdsListener,
  private val autoShow: Boolean,
  private val interstitialAd: StartAppAd,
  private val displayListener: StartIOInterstitialDisplayListener
) : AdEventListener {

  override fun onFailedToReceiveAd(ad: Ad?) {
    FirebaseEventClient.getInstance(activity).logAdErrorEvent(
        "ad_interstitial",
        pageName,
        "startio",
        adName,
        "",
        "error",
        "",
        ad?.errorMessage ?: ""
    )
    Logger.logError(
        "Interstitial Error",
        "Message: ${ad?.errorMessage ?: ""}, Code: "
    )
    listener.onError("", ad?.errorMessage ?: "")
  }

  override fun onReceiveAd(ad: Ad) {
    FirebaseEventClient.getInstance(activity).logAdEvent(
        "ad_interstitial", pageName, "startio", adName, "", "loaded"
    )
    listener.onLoaded()
    // Auto-show runs only when autoShow is set and the activity is not finishing.
    if (autoShow) if (!activity.isFinishing) interstitialAd.showAd(displayListener)
  }
}
