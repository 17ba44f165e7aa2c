/*
 * Serves banner, interstitial and rewarded ads through the Google Mobile Ads SDK. In test mode
 * each method replaces the given ad unit id with a QA id read from a string resource, then sends a
 * plain AdRequest. Banners are attached to the caller's container and returned wrapped in
 * AdObject. Interstitial and rewarded ads are obtained through the SDK's static load calls, whose
 * callbacks forward results to the library listeners and, when autoShow is set, show the ad at
 * once.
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
import com.syvolor.common.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal object GoogleAdProvider {

    /**
     * Maps library sizes to fixed Google sizes; for example, MEDIUM_BANNER gives LARGE_BANNER and
     * both rectangle variants give MEDIUM_RECTANGLE. The when has no else branch, so it must be
     * extended for any new AdSize.
     */
    private fun getAdSize(size: AdSize) = when (size) {
        AdSize.ALL -> com.google.android.gms.ads.AdSize.BANNER
        AdSize.BANNER -> com.google.android.gms.ads.AdSize.BANNER
        AdSize.MEDIUM_BANNER -> com.google.android.gms.ads.AdSize.LARGE_BANNER
        AdSize.RECTANGLE_BANNER -> com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
        AdSize.RECTANGLE_BANNER_EXTENDED -> com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
        AdSize.SMALL_BANNER_EXTENDED -> com.google.android.gms.ads.AdSize.BANNER
    }

    fun getBannerAd(
        isTest: Boolean,
        ID_BANNER: String,
        context: Context,
        listener: BannerAdsListener?,
        adObject: BannerAdObjectProvider,
        config: AdBannerConfigHolder,
    ): AdObject {
        val adSize = config.getAdSize()
        val adName = config.getAdName()
        val adPosition = config.getAdPosition()
        val pageName = config.getPageName()
        // Create an ad.
        val adMob = AdView(context)
        // Size and ad unit id are set before loadAd, since an AdView needs both before its first
        // request.
        adMob.adSize = getAdSize(adSize)
        adMob.adUnitId = if (isTest) {
            context.getString(R.string.s_admob_banner_qa)
        } else {
            ID_BANNER
        }

        if (listener == null) {
            adObject.body.addView(adMob)
            adMob.loadAd(AdRequest.Builder().build())
        } else {
            // The listener is set before loadAd so that load results reach it. Only load success
            // and failure are forwarded, not clicks or impressions.
            adMob.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    listener.onLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    listener.onError(error.code.toString(), error.message)
                }
            }
            adObject.body.addView(adMob)
            adMob.loadAd(AdRequest.Builder().build())

        }
        return AdObject(adMob)
    }

    fun loadInterstitial(
        isTest: Boolean,
        ID_INTERSTITIAL: String,
        activity: Activity,
        listener: InterstitialAdsListener?,
        pageName: String,
        adName: String,
        autoShow: Boolean,
        provider: InterstitialAdCallbackProvider?
    ) {
        // Every forward to the nullable listener is null-safe, so a null listener still loads the
        // ad and, with autoShow, shows it without reporting anything.
        InterstitialAd.load(
            activity,
            if (isTest) activity.getString(R.string.s_admob_interstitial_qa) else ID_INTERSTITIAL,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    listener?.onLoaded()
                    // The full-screen callback is installed before show is called, so the autoShow
                    // case still delivers displayed and dismissed events.
                    interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            listener?.onDisplayed()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            listener?.onDismissed()
                        }
                    })
                    if (autoShow) interstitialAd.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    listener?.onError(error.code.toString(), error.message)
                }
            }
        )
    }

    fun loadReward(
        isTest: Boolean,
        ID_REWARD: String,
        activity: Activity,
        listener: RewardAdsListener?,
        pageName: String,
        adName: String,
        autoShow: Boolean,
        provider: RewardAdCallbackProvider?
    ) {

        val listenerAd = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                listener?.onLoaded()
                // For rewarded ads, the ad being shown is reported through onLoggingImpression and
                // its dismissal through onVideoClosed.
                rewardedAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        listener?.onLoggingImpression()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        listener?.onVideoClosed()
                    }
                })
                // The lambda is the reward-earned listener passed to show, so onVideoCompleted
                // fires only when the SDK grants the reward, not merely when playback ends.
                if (autoShow) rewardedAd.show(activity) { listener?.onVideoCompleted() }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                listener?.onError(error.code.toString(), error.message)
            }
        }
        RewardedAd.load(
            activity,
            if (isTest) activity.getString(R.string.s_admob_reward_qa) else ID_REWARD,
            AdRequest.Builder().build(),
            listenerAd
        )
    }
}
