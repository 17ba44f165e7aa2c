/*
 * Serves the library's banner, interstitial and rewarded video requests through the Facebook
 * Audience Network SDK. Each public method builds the SDK ad object and, in test mode, registers a
 * test device. With no listener it loads the ad without callbacks; with a listener it loads the ad
 * with an SDK listener that forwards events to the library's listener interface. Banners are added
 * to the caller's container before loading and returned wrapped in AdObject. Interstitial and
 * rewarded ads are handed to the optional callback provider as soon as loading starts, not when it
 * finishes.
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
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

internal object FBAdProvider {

    /**
     * Maps the library's size enum onto SDK sizes, and several values collapse to one: ALL, BANNER
     * and SMALL_BANNER_EXTENDED all give BANNER_HEIGHT_50, and both rectangle variants give
     * RECTANGLE_HEIGHT_250. The when has no else branch, so adding an AdSize constant stops
     * compilation here until it is mapped.
     */
    private fun getAdSize(size: AdSize) = when (size) {
        AdSize.ALL -> com.facebook.ads.AdSize.BANNER_HEIGHT_50
        AdSize.BANNER -> com.facebook.ads.AdSize.BANNER_HEIGHT_50
        AdSize.MEDIUM_BANNER -> com.facebook.ads.AdSize.BANNER_HEIGHT_90
        AdSize.RECTANGLE_BANNER -> com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
        AdSize.RECTANGLE_BANNER_EXTENDED -> com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
        AdSize.SMALL_BANNER_EXTENDED -> com.facebook.ads.AdSize.BANNER_HEIGHT_50
    }

    /**
     * Creates a banner, attaches it to adObject.body and starts loading it, returning an AdObject
     * that wraps the same AdView. isTest does not change the placement id ID_BANNER; it only
     * registers TEST_BANNER_ID as a test device.
     */
    fun getBannerAd(
        isTest: Boolean,
        ID_BANNER: String,
        TEST_BANNER_ID: String,
        context: Context,
        listener: BannerAdsListener?,
        adObject: BannerAdObjectProvider,
        config: AdBannerConfigHolder
    ): AdObject {
        val adSize = config.getAdSize()
        val adName = config.getAdName()
        val adPosition = config.getAdPosition()
        val pageName = config.getPageName()
        // Create an ad.
        val adView = AdView(context, ID_BANNER, getAdSize(adSize))
        if (isTest) {
            AdSettings.addTestDevice(TEST_BANNER_ID)
        }
        // Without a listener the view loads with no callbacks attached, so the caller hears
        // nothing about success or failure.
        if (listener == null) {
            adObject.body.addView(adView)
            adView.loadAd()
        } else {
            val loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(object : AdListener {
                    override fun onError(ad: Ad?, adError: AdError?) {
                        // A null error or missing fields become empty strings, so the listener
                        // always receives two non-null strings.
                        listener.onError(adError?.errorCode?.toString() ?: "", adError?.errorMessage ?: "")
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        listener.onLoaded()
                    }

                    override fun onAdClicked(ad: Ad?) {
                        listener.onClicked()
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        listener.onLoggingImpression()
                    }
                })
                .build()
            // The listener is part of loadAdConfig, so it is in place before loadAd starts and no
            // early callback is lost.
            adObject.body.addView(adView)
            adView.loadAd(loadAdConfig)
        }
        return AdObject(adView)
    }

    fun loadInterstitial(
        isTest: Boolean,
        ID_INTERSTITIAL: String,
        TEST_INTERSTITIAL_ID: String,
        activity: Activity,
        listener: InterstitialAdsListener?,
        pageName: String,
        adName: String,
        autoShow: Boolean,
        provider: InterstitialAdCallbackProvider?
    ) {
        // An empty id skips the SDK entirely: the provider receives onLoad(null, null), and no
        // listener callback fires.
        if (ID_INTERSTITIAL == "") {
            provider?.onLoad(
                null,
                null
            )
            return
        }
        val interstitialAd = InterstitialAd(activity, ID_INTERSTITIAL)
        if (isTest) {
            AdSettings.addTestDevice(TEST_INTERSTITIAL_ID)
        }
        if (listener == null) {
            // Load a new interstitial
            interstitialAd.loadAd()
        } else {
            val loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(object : InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad?) {
                        listener.onDisplayed()
                    }

                    override fun onInterstitialDismissed(ad: Ad?) {
                        listener.onDismissed()
                    }

                    override fun onError(ad: Ad?, adError: AdError?) {
                        listener.onError(adError?.errorCode?.toString() ?: "", adError?.errorMessage ?: "")
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        listener.onLoaded()
                        // With autoShow the ad is shown from the load callback, right after
                        // onLoaded is delivered. On the no-listener path there is no load
                        // callback, so autoShow has no effect there.
                        if (autoShow) interstitialAd.show()
                    }

                    override fun onAdClicked(ad: Ad?) {
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                    }
                })
                .build()
            interstitialAd.loadAd(loadAdConfig)
        }
        // This runs right after loadAd is called, before the SDK reports success or failure, so
        // the AdObject may hold an ad that never loads.
        provider?.onLoad(AdObject(interstitialAd), null)

    }

    /**
     * Follows the same flow as loadInterstitial, but completion and closing come from the rewarded
     * video callbacks. Impressions are forwarded here, while clicks are not.
     */
    fun loadReward(
        isTest: Boolean,
        ID_REWARD: String,
        TEST_REWARD_ID: String,
        activity: Activity,
        listener: RewardAdsListener?,
        pageName: String,
        adName: String,
        autoShow: Boolean,
        provider: RewardAdCallbackProvider?
    ) {
        if (ID_REWARD == ""){
            provider?.onLoad(
                null,
                null
            )
            return
        }
        val rewardedAd = RewardedVideoAd(activity, ID_REWARD)
        if (isTest) {
            AdSettings.addTestDevice(TEST_REWARD_ID)
        }
        if (listener == null) {
            // Load a new rewarded video ad
            rewardedAd.loadAd()
        } else {
            val loadAdConfig = rewardedAd.buildLoadAdConfig()
                .withAdListener(object : RewardedVideoAdListener {
                    override fun onRewardedVideoCompleted() {
                        listener.onVideoCompleted()
                    }

                    override fun onRewardedVideoClosed() {
                        listener.onVideoClosed()
                    }

                    override fun onError(ad: Ad?, adError: AdError?) {
                        listener.onError(adError?.errorCode?.toString() ?: "", adError?.errorMessage ?: "")
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        listener.onLoaded()
                        if (autoShow) rewardedAd.show()
                    }

                    override fun onAdClicked(ad: Ad?) {
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        listener.onLoggingImpression()
                    }
                })
                .build()

            rewardedAd.loadAd(loadAdConfig)
        }
        provider?.onLoad(AdObject(rewardedAd), null)
    }
}
