/*
 * Receives the result of a Start.io rewarded-video load, logs it to Firebase analytics and
 * forwards it to RewardAdsListener.
 */
package com.syvolor.ads.provider

import android.app.Activity

import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.common.util.Logger
import com.syvolor.firebase.analytics.FirebaseEventClient
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

/**
 * displayListener is the same instance handed to the callback provider, so an auto-shown ad
 * reports display events the same way as one shown by the caller.
 */
class StartIORewardAdEventListener(
  private val activity: Activity,
  private val pageName: String,
  private val adName: String,
  private val listener: RewardAdsListener,
  private val autoShow: Boolean,
  private val rewardAd: StartAppAd,
  private val displayListener: StartIORewardDisplayListener
) : AdEventListener {

  /**
   * On failure the error code is always empty, and a missing ad or message yields empty strings,
   * so onError receives ("", message).
   */
  override fun onFailedToReceiveAd(ad: Ad?) {
    FirebaseEventClient.getInstance(activity).logAdErrorEvent(
        "ad_rewards",
        pageName,
        "startio",
        adName,
        "",
        "error",
        "",
        ad?.errorMessage ?: ""
    )
    Logger.logError(
        "Reward Error",
        "Message: ${ad?.errorMessage ?: ""}, Code: "
    )
    listener.onError("", ad?.errorMessage ?: "")
  }

  override fun onReceiveAd(ad: Ad) {
    FirebaseEventClient.getInstance(activity).logAdEvent(
        "ad_rewards", pageName, "startio", adName, "", "loaded"
    )
    listener.onLoaded()
    // Auto-show runs only when autoShow is set and the activity is not finishing.
    if (autoShow) if (!activity.isFinishing) rewardAd.showAd(displayListener)
  }
}
