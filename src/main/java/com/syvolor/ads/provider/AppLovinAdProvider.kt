/*
 * Builds AppLovin MAX banner, interstitial and rewarded ads and wires them to the library's
 * listener interfaces. A banner is sized from the configured AdSize, added to the caller's
 * container and loaded at once, and its view is returned in an AdObject. Interstitial and rewarded
 * ads start loading and are handed to the callback provider right away. When a listener is given,
 * the matching AppLovin listener class relays events and shows the ad on load if autoShow is set.
 */
package com.syvolor.ads.provider

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.callback.InterstitialAdCallbackProvider
import com.syvolor.ads.util.callback.RewardAdCallbackProvider
import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.common.R.color
import com.syvolor.common.R.dimen
import com.syvolor.common.util.dpToPx
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * No method here takes isTest, so test mode is never chosen in this object.
 */
object AppLovinAdProvider {

    /**
     * Height in pixels for the banner's layout params. Banner formats use the shared banner_height
     * dimension, and MREC sizes use the SDK's MREC height through dpToPx. toInt truncates, so 50.7
     * becomes 50.
     */
    private fun getAdHeight(context: Context, size: AdSize): Int {
        return when (size) {
            AdSize.ALL -> context.resources.getDimension(dimen.banner_height)
            AdSize.BANNER -> context.resources.getDimension(dimen.banner_height)
            AdSize.MEDIUM_BANNER -> context.resources.getDimension(dimen.banner_height)
            AdSize.RECTANGLE_BANNER -> MaxAdFormat.MREC.size.height.dpToPx(context).toFloat()
            AdSize.SMALL_BANNER_EXTENDED -> context.resources.getDimension(dimen.banner_height)
            AdSize.RECTANGLE_BANNER_EXTENDED -> MaxAdFormat.MREC.size.height.dpToPx(context).toFloat()
        }.toInt()
    }

    /**
     * Maps library sizes onto the two MAX formats: rectangles become MREC, everything else BANNER.
     * Keep this in step with getAdHeight so the view height matches the format.
     */
    private fun getAdFormat(size: AdSize): MaxAdFormat {
        return when (size) {
            AdSize.ALL -> MaxAdFormat.BANNER
            AdSize.BANNER -> MaxAdFormat.BANNER
            AdSize.MEDIUM_BANNER -> MaxAdFormat.BANNER
            AdSize.SMALL_BANNER_EXTENDED -> MaxAdFormat.BANNER
            AdSize.RECTANGLE_BANNER -> MaxAdFormat.MREC
            AdSize.RECTANGLE_BANNER_EXTENDED -> MaxAdFormat.MREC
        }
    }

    /**
     * Size picks both the MAX format and the view height; pageName, adName and adPosition are
     * handed only to the banner listener, so they go unused when listener is null.
     */
    fun getBannerAd(
        adId: String,
        activity: Activity,
        listener: BannerAdsListener?,
        adObject: BannerAdObjectProvider,
        config: AdBannerConfigHolder
    ): AdObject {
        val size = config.adSize
        val adName = config.adName
        val adPosition = config.adPosition
        val pageName = config.pageName

        val adView = MaxAdView(/* adUnitId = */ adId, getAdFormat(size), activity)
        // The width fills the parent and the height comes from the same size as the format, so a
        // RECTANGLE_BANNER gets an MREC-tall view and a BANNER gets banner_height.
        adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getAdHeight(activity, size))
        adView.setBackgroundColor(ContextCompat.getColor(activity, color.c_white_1))
        // Both branches add the view to adObject.body and call loadAd; they differ only in whether
        // a listener is attached, and it is attached before loadAd so the load result can reach
        // it.
        listener?.let {
            adView.setListener(
                AppLovinBannerAdListener(
                    activity,
                    size,
                    pageName,
                    adName,
                    adPosition,
                    it,
                    adObject,
                    config
                )
            )
            adObject.body.addView(adView)
            adView.loadAd()
        } ?: run {
            adObject.body.addView(adView)
            adView.loadAd()
        }
        // Returned while the ad is still loading; success or failure arrives later, and only
        // through the listener.
        return AdObject(adView)
    }

    fun loadInterstitial(
        adId: String,
        activity: Activity,
        listener: InterstitialAdsListener?,
        pageName: String,
        adName: String,
        autoShow: Boolean,
        provider: InterstitialAdCallbackProvider?
    ) {
        // Empty adId: the provider gets null for both arguments, nothing loads, and the listener
        // is never called.
        if (adId == "") {
            provider?.onLoad(null, null)
            return
        }
        val interstitialAd = MaxInterstitialAd(adId, activity)
        // Auto-showing lives in the listener class, so with a null listener autoShow has no effect
        // and nothing here observes the load.
        listener?.let {
            interstitialAd.setListener(
                AppLovinInterstitialAdListener(activity, pageName, adName, it, autoShow, interstitialAd)
            )
        }
        interstitialAd.loadAd()
        // Runs straight after loadAd, so the AdObject can hold an ad that has not finished loading
        // or that later fails.
        provider?.onLoad(AdObject(interstitialAd), null)
    }

    fun loadReward(
        adId: String,
        activity: Activity,
        listener: RewardAdsListener?,
        pageName: String,
        adName: String,
        autoShow: Boolean,
        provider: RewardAdCallbackProvider?
    ) {
        // Same empty-adId rule as loadInterstitial: the provider gets null, null and nothing
        // loads.
        if (adId == "") {
            provider?.onLoad(null, null)
            return
        }
        // getInstance returns the MAX rewarded ad kept for this ad unit rather than a new object,
        // so a repeat call with the same adId reuses that ad and setListener replaces its earlier
        // listener.
        val rewardedAd = MaxRewardedAd.getInstance(adId, activity)
        listener?.let {
            rewardedAd.setListener(
                AppLovinRewardAdListener(activity, pageName, adName, it, autoShow, rewardedAd)
            )
        }
        rewardedAd.loadAd()
        // As with interstitials, the provider receives the ad before it has loaded.
        provider?.onLoad(AdObject(rewardedAd), null)
    }

}
