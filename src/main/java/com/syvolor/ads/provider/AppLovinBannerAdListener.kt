package com.syvolor.ads.provider

import android.app.Activity
import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/**
 * Only listener is stored; the other constructor arguments are accepted but not kept. Load, load
 * failure and click reach the listener; the other MAX banner callbacks are no-ops.
 */
class AppLovinBannerAdListener(
    activity: Activity,
    size: AdSize,
    pageName: String,
    adName: String,
    adPosition: String,
    private val listener: BannerAdsListener,
    provider: BannerAdObjectProvider,
    holder: AdBannerConfigHolder
) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        listener.onLoaded()
    }

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {
        listener.onClicked()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        listener.onError(error.code.toString(), error.message)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}

}
