package com.syvolor.ads.provider

import android.content.Context

import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

/**
 * Bridges MoPub banner events to BannerAdsListener; only listener is stored. The error code's
 * text serves as both code and message.
 */
class MoPubBannerAdListener(
  context: Context,
  size: AdSize,
  pageName: String,
  adName: String,
  adPosition: String,
  private val listener: BannerAdsListener,
  provider: BannerAdObjectProvider,
  holder: AdBannerConfigHolder
) : MoPubView.BannerAdListener {

  override fun onBannerLoaded(banner: MoPubView) {
    listener.onLoaded()
  }

  override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
    listener.onError(errorCode.toString(), errorCode.toString())
  }

  override fun onBannerClicked(banner: MoPubView?) {
    listener.onClicked()
  }
}
