/*
 * Creates Start.io banner, interstitial and rewarded ads and returns them wrapped in AdObject,
 * without unit IDs or a test flag. Banners are chosen by size and given a background colour. They
 * are bridged to BannerAdsListener when one is given, then attached to the caller's container and
 * loaded. Interstitial and rewarded loads build a StartAppAd and pair an event listener for load
 * results with a display listener for on-screen events. Both the ad and that display listener go
 * to the callback provider, so a later show reports the same way.
 */
package com.syvolor.ads.provider

import android.app.Activity

import androidx.core.content.ContextCompat

import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.callback.InterstitialAdCallbackProvider
import com.syvolor.ads.util.callback.RewardAdCallbackProvider
import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.AdObjectListener
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.common.R
import com.syvolor.firebase.analytics.FirebaseEventClient
import com.startapp.sdk.ads.banner.BannerBase
import com.startapp.sdk.ads.banner.Mrec
import com.startapp.sdk.ads.banner.banner3d.Banner3D
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

object StartIOAdProvider {

  /**
   * Chooses the Start.io view class by size: standard banner for ALL, BANNER and MEDIUM_BANNER,
   * Mrec for both rectangle sizes, Banner3D for SMALL_BANNER_EXTENDED.
   */
  private fun getBannerView(activity: Activity, size: AdSize): BannerBase {
    return when (size) {
      AdSize.ALL -> BannerStandard(activity)
      AdSize.BANNER -> BannerStandard(activity)
      AdSize.MEDIUM_BANNER -> BannerStandard(activity)
      AdSize.RECTANGLE_BANNER -> Mrec(activity)
      AdSize.RECTANGLE_BANNER_EXTENDED -> Mrec(activity)
      AdSize.SMALL_BANNER_EXTENDED -> Banner3D(activity)
    }
  }

  fun getBannerAd(
      activity: Activity,
      adsListener: BannerAdsListener?,
      adObject: BannerAdObjectProvider,
      config: AdBannerConfigHolder
  ): AdObject {
    val adSize = config.adSize
    val adName = config.adName
    val adPosition = config.adPosition
    val pageName = config.pageName
    val adView = getBannerView(activity, adSize).apply {
      setBackgroundColor(ContextCompat.getColor(activity, R.color.c_white_1))
      if (adsListener != null) {
        setBannerListener(
            StartIOBannerAdListener(
                activity, adSize, pageName, adName, adPosition, adsListener, adObject, config
            )
        )
      }
    }
    adObject.body.addView(adView)
    adView.loadAd()
    return AdObject(adView)
  }

  fun loadInterstitial(
      activity: Activity,
      adsListener: InterstitialAdsListener?,
      pageName: String,
      adName: String,
      autoShow: Boolean,
      listener: InterstitialAdCallbackProvider?
  ) {
    with(StartAppAd(activity)) {
      var display: AdDisplayListener? = null
      if (adsListener != null) {
        display = StartIOInterstitialDisplayListener(activity, pageName, adName, adsListener)
        // Interstitials get an empty video listener; only the rewarded path reacts to video
        // completion.
        setVideoListener { }
        loadAd(
            StartIOInterstitialAdEventListener(
                activity, pageName, adName, adsListener, autoShow, this, display
            )
        )
      } else loadAd()
      // display stays null when no adsListener is given, so AdObjectListener may wrap null; onLoad
      // fires right after loadAd, before the ad is received.
      listener?.onLoad(AdObject(this), AdObjectListener(display))
    }
  }

  fun loadReward(
      activity: Activity,
      adsListener: RewardAdsListener?,
      pageName: String,
      adName: String,
      autoShow: Boolean,
      listener: RewardAdCallbackProvider?
  ) {
    with(StartAppAd(activity)) {
      var display: AdDisplayListener? = null
      if (adsListener != null) {
        display = StartIORewardDisplayListener(activity, pageName, adName, adsListener)
        // Video completion is the reward signal here: it logs a completed analytics event, then
        // calls onVideoCompleted.
        setVideoListener {
          FirebaseEventClient.getInstance(activity).logAdEvent(
              "ad_rewards", pageName, "startio", adName, "", "completed"
          )
          adsListener.onVideoCompleted()
        }
        loadAd(
            StartAppAd.AdMode.REWARDED_VIDEO,
            StartIORewardAdEventListener(
                activity, pageName, adName, adsListener, autoShow, this, display
            )
        )
      } else loadAd(StartAppAd.AdMode.REWARDED_VIDEO)
      listener?.onLoad(AdObject(this), AdObjectListener(display))
    }
  }
}
