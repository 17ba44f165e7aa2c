package com.syvolor.ads.provider

import android.app.Activity
import android.view.View

import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.startapp.sdk.ads.banner.BannerListener

/**
 * Bridges Start.io banner events to BannerAdsListener; only listener is stored. The SDK gives no
 * error text for a failed banner.
 */
class StartIOBannerAdListener(
  activity: Activity,
  size: AdSize,
  pageName: String,
  adName: String,
  adPosition: String,
  private val listener: BannerAdsListener,
  provider: BannerAdObjectProvider,
  holder: AdBannerConfigHolder
) : BannerListener {

  override fun onReceiveAd(view: View?) {
    listener.onLoaded()
  }

  override fun onFailedToReceiveAd(view: View?) {
    listener.onError("", "")
  }
}
