/*
 * Forwards each MoPub rewarded-ad callback to one matching RewardAdsListener method and can show
 * the ad as soon as it loads.
 */
package com.syvolor.ads.provider

import android.app.Activity

import com.syvolor.ads.listener.RewardAdsListener
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedAdListener
import com.mopub.mobileads.MoPubRewardedAds

/**
 * Bridges MoPub rewarded events to RewardAdsListener; listener, autoShow and adId are stored.
 */
class MoPubRewardAdListener(
  activity: Activity,
  pageName: String,
  adName: String,
  private val listener: RewardAdsListener,
  private val autoShow: Boolean,
  private val adId: String
) : MoPubRewardedAdListener {

  override fun onRewardedAdLoadSuccess(adUnitId: String) {
    listener.onLoaded()
    // Availability and showing use the stored adId, not the adUnitId argument, so auto-show
    // targets the unit this listener was built for.
    if (autoShow && MoPubRewardedAds.hasRewardedAd(adId)) {
      MoPubRewardedAds.showRewardedAd(adId)
    }
  }

  override fun onRewardedAdLoadFailure(adUnitId: String, errorCode: MoPubErrorCode?) {
    // A null errorCode becomes the string "null" through Kotlin's nullable toString, and the same
    // text is passed as both code and message.
    listener.onError(errorCode.toString(), errorCode.toString())
  }

  override fun onRewardedAdStarted(adUnitId: String) {
    listener.onLoggingImpression()
  }

  override fun onRewardedAdShowError(adUnitId: String, errorCode: MoPubErrorCode?) {
    listener.onError(errorCode.toString(), errorCode.toString())
  }

  override fun onRewardedAdClicked(adUnitId: String) {
    listener.onClicked()
  }

  override fun onRewardedAdClosed(adUnitId: String) {
    listener.onVideoClosed()
  }

  /**
   * The reward and unit IDs are ignored; only completion is reported.
   */
  override fun onRewardedAdCompleted(adUnitIds: Set<String?>, reward: MoPubReward?) {
    listener.onVideoCompleted()
  }
}
