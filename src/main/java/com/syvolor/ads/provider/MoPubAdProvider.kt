/*
 * Builds MoPub banner, interstitial and rewarded ads from the app's ad settings and returns them
 * wrapped in AdObject. Each method creates the MoPub object and applies the unit ID and test flag.
 * It attaches a bridge listener only when the caller passes an ads listener, then starts loading.
 * It returns or reports the wrapper at once, without waiting for the load result, so load outcomes
 * arrive later through the MoPub listener bridges.
 */
package com.syvolor.ads.provider

import android.app.Activity
import android.content.Context

import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.callback.InterstitialAdCallbackProvider
import com.syvolor.ads.util.callback.RewardAdCallbackProvider
import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedAds
import com.mopub.mobileads.MoPubView

object MoPubAdProvider {

  /**
   * Maps the shared size enum onto MoPub's fixed heights; ALL and SMALL_BANNER_EXTENDED fall back
   * to HEIGHT_50, and the exhaustive when needs a new branch for any added enum value.
   */
  private fun getAdSize(size: AdSize): MoPubView.MoPubAdSize {
    return when (size) {
      AdSize.ALL -> MoPubView.MoPubAdSize.HEIGHT_50
      AdSize.BANNER -> MoPubView.MoPubAdSize.HEIGHT_50
      AdSize.MEDIUM_BANNER -> MoPubView.MoPubAdSize.HEIGHT_90
      AdSize.RECTANGLE_BANNER -> MoPubView.MoPubAdSize.HEIGHT_250
      AdSize.RECTANGLE_BANNER_EXTENDED -> MoPubView.MoPubAdSize.HEIGHT_280
      AdSize.SMALL_BANNER_EXTENDED -> MoPubView.MoPubAdSize.HEIGHT_50
    }
  }

  fun getBannerAd(
      isTesting: Boolean,
      ID_BANNER: String,
      context: Context,
      adsListener: BannerAdsListener?,
      adObject: BannerAdObjectProvider,
      config: AdBannerConfigHolder
  ): AdObject {
    val adSize = config.adSize
    val adName = config.adName
    val adPosition = config.adPosition
    val pageName = config.pageName
    val adview = MoPubView(context)
    adview.apply {
      adUnitId = ID_BANNER
      setAdSize(getAdSize(adSize))
      setTesting(isTesting)
      if (adsListener != null) {
        setBannerAdListener(
            MoPubBannerAdListener(
                context,
                adSize,
                pageName,
                adName,
                adPosition,
                adsListener,
                adObject,
                config
            )
        )
      }
      // The view is added to the caller's container before loadAd, so it already sits in the
      // layout when the request starts.
      adObject.body.addView(this)
    }
    adview.loadAd()
    return AdObject(adview)
  }

  fun loadInterstitial(
      isTesting: Boolean,
      ID_INTERSTITIAL: String,
      activity: Activity,
      adsListener: InterstitialAdsListener?,
      pageName: String,
      adName: String,
      autoShow: Boolean,
      listener: InterstitialAdCallbackProvider?
  ) {
    // An empty unit ID skips MoPub entirely and reports onLoad(null, null), so callers must handle
    // a null AdObject.
    if (ID_INTERSTITIAL == "") {
      listener?.onLoad(null, null)
      return
    }
    val moPubInterstitial = MoPubInterstitial(activity, ID_INTERSTITIAL)
    with(moPubInterstitial) {
      setTesting(isTesting)
      if (adsListener != null) {
        setInterstitialAdListener(
            MoPubInterstitialAdListener(
                activity,
                pageName,
                adName,
                adsListener,
                autoShow,
                this
            )
        )
      }
    }
    moPubInterstitial.loadAd()
    // Runs right after loadAd returns, so the AdObject is handed over before the interstitial is
    // ready; readiness is reported only through adsListener.
    listener?.onLoad(AdObject(moPubInterstitial), null)
  }

  fun loadReward(
      isTesting: Boolean,
      ID_REWARD: String,
      activity: Activity,
      adsListener: RewardAdsListener?,
      pageName: String,
      adName: String,
      autoShow: Boolean,
      listener: RewardAdCallbackProvider?
  ) {
    if (ID_REWARD == "") {
      listener?.onLoad(null, null)
      return
    }

    if (adsListener != null) {
      // The rewarded listener is set through a static call on MoPubRewardedAds rather than on an
      // ad instance, and the returned AdObject carries only the unit ID string.
      MoPubRewardedAds.setRewardedAdListener(
          MoPubRewardAdListener(activity, pageName, adName, adsListener, autoShow, ID_REWARD)
      )
    }
    MoPubRewardedAds.loadRewardedAd(ID_REWARD)
    listener?.onLoad(AdObject(ID_REWARD), null)
  }
}
