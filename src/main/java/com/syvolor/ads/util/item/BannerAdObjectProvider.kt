package com.syvolor.ads.util.item

import android.view.View
import com.syvolor.ads.ui.config.multiple.AdMultipleStyleHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.AdEnum.Advertiser
import com.syvolor.ads.util.BaseAppData
import com.syvolor.common.attrs.Tools
import com.applovin.mediation.ads.MaxAdView
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.mopub.mobileads.MoPubView

/**
 * One banner slot and the ad currently served in it. Providers add their view to body; the slot
 * keeps the returned AdObject so it can stop and destroy it.
 */
class BannerAdObjectProvider(
    v: View,
    tools: Tools
) : AdItem(v, tools) {

    private var adObject: AdObject? = null

    /**
     * The previous ad is destroyed and only its view removed: the provider has already added the
     * new view to body. The slot is shown again, since a refused load may have hidden it.
     */
    fun setAdView(adObject: AdObject) {
        destroyBanner()
        (this.adObject?.ad as? View)?.let { body.removeView(it) }
        this.adObject = adObject
        hideLayout(false)
    }

    /**
     * Pauses or stops refreshing the held ad. Networks without such a call are left alone.
     */
    fun stopBanner() {
        val ad = adObject?.ad
        (ad as? com.google.android.gms.ads.AdView)?.pause()
        BaseAppData.apply {
            if (MOPUB) {
                (ad as? MoPubView)?.setAutorefreshEnabled(false)
            }
            if (APP_LOVIN) {
                (ad as? MaxAdView)?.stopAutoRefresh()
            }
        }
    }

    /**
     * Each enabled flag destroys its matching ad type. The as? cast skips a null or different-type
     * ad instead of throwing.
     */
    fun destroyBanner() {
        val ad = adObject?.ad
        (ad as? com.google.android.gms.ads.AdView)?.destroy()
        BaseAppData.apply {
            if (FACEBOOK) {
                (ad as? com.facebook.ads.AdView)?.destroy()
            }
            if (APP_LOVIN) {
                (ad as? MaxAdView)?.destroy()
            }
            if (MOPUB) {
                (ad as? MoPubView)?.destroy()
            }
            if (IRON_SOURCE) {
                (ad as? IronSourceBannerLayout)?.let { IronSource.destroyBanner(it) }
            }
        }
    }

    /**
     * Applies the style entry of the advertiser for the slot's size, or hides the slot when there
     * is none.
     */
    internal fun setStyle(size: AdSize, styleHolder: AdMultipleStyleHolder, advertiser: Advertiser) {
        when (size) {
            AdSize.ALL -> heightForAllBanner(styleHolder, advertiser)
            AdSize.BANNER -> heightForSmallBanner(styleHolder, advertiser)
            AdSize.SMALL_BANNER_EXTENDED -> heightForSmallBannerExtended(styleHolder, advertiser)
            AdSize.MEDIUM_BANNER -> heightForMediumBanner(styleHolder, advertiser)
            AdSize.RECTANGLE_BANNER -> heightForMediumRectangle(styleHolder, advertiser)
            AdSize.RECTANGLE_BANNER_EXTENDED -> heightForMediumRectangleExtended(styleHolder, advertiser)
        }
    }
}
