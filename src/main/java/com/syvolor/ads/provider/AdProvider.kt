/*
 * Routes banner, interstitial and rewarded ad requests to the network chosen by AdEnum.Advertiser,
 * with each network handled by its own provider object. Banners are built at once, and the
 * AdObject the network returns is passed straight back. Interstitial and rewarded loads return
 * nothing, so any result must reach the caller through the listener or callback provider handed on
 * to the network's object. Each branch forwards only the arguments its network takes, and the
 * object holds no state.
 */
package com.syvolor.ads.provider

import android.app.Activity
import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum
import com.syvolor.ads.util.callback.InterstitialAdCallbackProvider
import com.syvolor.ads.util.callback.RewardAdCallbackProvider
import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.BannerAdObjectProvider

object AdProvider {

    /**
     * testAdId is read only by the FACEBOOK branch, and isTest only by ADMOB, MOPUB and FACEBOOK.
     */
    fun getBannerAd(
        isTest: Boolean,
        adId: String,
        testAdId: String,
        activity: Activity,
        advertiser: AdEnum.Advertiser,
        listener: BannerAdsListener?,
        adObject: BannerAdObjectProvider,
        config: AdBannerConfigHolder
    ): AdObject {
        // This when is an expression with no else, so it must name every Advertiser value: the
        // seven branches here are the whole enum, and a new enum value will not compile until it
        // gets a branch.
        return when (advertiser) {
            AdEnum.Advertiser.ADMOB -> GoogleAdProvider.getBannerAd(isTest, adId, activity, listener, adObject, config)
            AdEnum.Advertiser.MOPUB -> MoPubAdProvider.getBannerAd(isTest, adId, activity, listener, adObject, config)
            // START_IO and QUREKA receive neither adId nor isTest.
            AdEnum.Advertiser.START_IO -> StartIOAdProvider.getBannerAd(activity, listener, adObject, config)
            // IRON_SOURCE banners get adId but not isTest, unlike its interstitial and reward
            // branches.
            AdEnum.Advertiser.IRON_SOURCE -> IronSourceAdProvider.getBannerAd(adId, activity, listener, adObject, config)
            AdEnum.Advertiser.FACEBOOK -> FBAdProvider.getBannerAd(isTest, adId, testAdId, activity, listener, adObject, config)
            AdEnum.Advertiser.APP_LOVIN -> AppLovinAdProvider.getBannerAd(adId, activity, listener, adObject, config)
            AdEnum.Advertiser.QUREKA -> QurekaAdProvider.getBannerAd(activity, listener, adObject, config)
        }
    }

    /**
     * autoShow defaults to true, but provider comes after it with no default, so a caller that
     * leaves out autoShow must pass provider by name.
     */
    fun getInterstitialAd(
        isTest: Boolean,
        adId: String,
        testAdId: String,
        activity: Activity,
        advertiser: AdEnum.Advertiser,
        listener: InterstitialAdsListener?,
        pageName: String,
        adName: String,
        autoShow: Boolean = true,
        provider: InterstitialAdCallbackProvider?
    ) {
        // Unlike getBannerAd, this is a statement with an else, so QUREKA, the one Advertiser not
        // listed, does nothing here: neither the listener nor the provider is called.
        when (advertiser) {
            AdEnum.Advertiser.ADMOB -> GoogleAdProvider.loadInterstitial(
                isTest, adId, activity, listener, pageName, adName, autoShow, provider
            )
            AdEnum.Advertiser.MOPUB -> MoPubAdProvider.loadInterstitial(
                isTest, adId, activity, listener, pageName, adName, autoShow, provider
            )
            AdEnum.Advertiser.START_IO -> StartIOAdProvider.loadInterstitial(
                activity, listener, pageName, adName, autoShow, provider
            )
            AdEnum.Advertiser.IRON_SOURCE -> IronSourceAdProvider.loadInterstitial(
                isTest, adId, activity, listener, pageName, adName, autoShow, provider
            )
            AdEnum.Advertiser.FACEBOOK -> FBAdProvider.loadInterstitial(
                isTest, adId, testAdId, activity, listener, pageName, adName, autoShow, provider
            )
            AdEnum.Advertiser.APP_LOVIN -> AppLovinAdProvider.loadInterstitial(
                adId, activity, listener, pageName, adName, autoShow, provider
            )
            else -> {}
        }
    }

    /**
     * Mirrors getInterstitialAd argument for argument, with the reward listener and callback types
     * in place of the interstitial ones.
     */
    fun getRewardAd(
        isTest: Boolean,
        adId: String,
        testAdId: String,
        activity: Activity,
        advertiser: AdEnum.Advertiser,
        listener: RewardAdsListener?,
        pageName: String,
        adName: String,
        autoShow: Boolean = true,
        provider: RewardAdCallbackProvider?
    ) {
        // QUREKA falls into the empty else here too, so a rewarded request for it gets no
        // callback.
        when (advertiser) {
            AdEnum.Advertiser.ADMOB -> GoogleAdProvider.loadReward(
                isTest,
                adId,
                activity,
                listener,
                pageName,
                adName,
                autoShow,
                provider
            )
            AdEnum.Advertiser.MOPUB -> MoPubAdProvider.loadReward(
                isTest,
                adId,
                activity,
                listener,
                pageName,
                adName,
                autoShow,
                provider
            )
            AdEnum.Advertiser.START_IO -> StartIOAdProvider.loadReward(
                activity,
                listener,
                pageName,
                adName,
                autoShow,
                provider
            )
            AdEnum.Advertiser.IRON_SOURCE -> IronSourceAdProvider.loadReward(
                isTest,
                adId,
                activity,
                listener,
                pageName,
                adName,
                autoShow,
                provider
            )
            // FACEBOOK is the only rewarded branch that is given testAdId.
            AdEnum.Advertiser.FACEBOOK -> FBAdProvider.loadReward(
                isTest,
                adId,
                testAdId,
                activity,
                listener,
                pageName,
                adName,
                autoShow,
                provider
            )
            AdEnum.Advertiser.APP_LOVIN -> AppLovinAdProvider.loadReward(
                adId,
                activity,
                listener,
                pageName,
                adName,
                autoShow,
                provider
            )
            else -> {}
        }
    }

}
