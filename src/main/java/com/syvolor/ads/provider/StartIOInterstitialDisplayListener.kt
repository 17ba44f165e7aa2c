/*
 * Turns Start.io display callbacks for one interstitial into InterstitialAdsListener calls,
 * tagging each Firebase event with the page and ad name given at construction.
 * StartIOInterstitialAdEventListener passes its instance to showAd when autoShow is set, so these
 * callbacks follow a successful load.
 */
package com.syvolor.ads.provider

import android.app.Activity

import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.common.util.Logger
import com.syvolor.firebase.analytics.FirebaseEventClient
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

/**
 * Reports display events of an interstitial StartAppAd. Each one is logged to Firebase under
 * ad_interstitial before the listener is called.
 */
class StartIOInterstitialDisplayListener(
  private val activity: Activity,
  private val pageName: String,
  private val adName: String,
  private val listener: InterstitialAdsListener
) : AdDisplayListener {

  override fun adHidden(ad: Ad?) {
    FirebaseEventClient.getInstance(activity).logAdEvent(
        "ad_interstitial", pageName, "startio", adName, "", "closed"
    )
    listener.onDismissed()
  }

  /**
   * Logged as impression, so this event marks the show, apart from the loaded event of the load.
   */
  override fun adDisplayed(ad: Ad?) {
    FirebaseEventClient.getInstance(activity).logAdEvent(
        "ad_interstitial", pageName, "startio", adName, "", "impression"
    )
    listener.onDisplayed()
  }

  override fun adClicked(ad: Ad?) {
    FirebaseEventClient.getInstance(activity).logAdEvent(
        "ad_interstitial", pageName, "startio", adName, "", "clicked"
    )
    listener.onClicked()
  }

  /**
   * A failed show reaches the listener through onError, like a failed load, with an empty code
   * because only the ad's message is read; a null ad gives an empty message.
   */
  override fun adNotDisplayed(ad: Ad?) {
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
}
