/*
 * Reports on-screen events of a Start.io rewarded ad: each callback logs an ad_rewards analytics
 * event with the status closed, impression, clicked or error, then calls the matching
 * RewardAdsListener method.
 */
package com.syvolor.ads.provider

import android.app.Activity

import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.common.util.Logger
import com.syvolor.firebase.analytics.FirebaseEventClient
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

class StartIORewardDisplayListener(
  private val activity: Activity,
  private val pageName: String,
  private val adName: String,
  private val listener: RewardAdsListener
) : AdDisplayListener {

  override fun adHidden(ad: Ad?) {
    FirebaseEventClient.getInstance(activity).logAdEvent(
        "ad_rewards", pageName, "startio", adName, "", "closed"
    )
    listener.onVideoClosed()
  }

  /**
   * adDisplayed counts as the impression, so onLoggingImpression fires when the ad appears rather
   * than when it loads.
   */
  override fun adDisplayed(ad: Ad?) {
    FirebaseEventClient.getInstance(activity).logAdEvent(
        "ad_rewards", pageName, "startio", adName, "", "impression"
    )
    listener.onLoggingImpression()
  }

  override fun adClicked(ad: Ad?) {
    FirebaseEventClient.getInstance(activity).logAdEvent(
        "ad_rewards", pageName, "startio", adName, "", "clicked"
    )
    listener.onClicked()
  }

  /**
   * A display failure is reported like a load failure, with an empty code and the ad's error
   * message or an empty string.
   */
  override fun adNotDisplayed(ad: Ad?) {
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
}
