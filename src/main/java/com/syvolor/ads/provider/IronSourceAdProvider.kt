/*
 * Routes banner, interstitial and rewarded video requests through the IronSource mediation SDK.
 * Interstitial and rewarded events arrive on SDK-wide listeners, so each call first removes the
 * previous listener and installs one bound to this call's listener and autoShow flag. The AdObject
 * handed to the provider carries the placement name rather than an ad object, because full-screen
 * ads are shown by placement through IronSource's static calls.
 */
package com.syvolor.ads.provider

import android.app.Activity
import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.callback.InterstitialAdCallbackProvider
import com.syvolor.ads.util.callback.RewardAdCallbackProvider
import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

internal object IronSourceAdProvider {

    /**
     * IronSource offers fewer sizes, so ALL, BANNER, MEDIUM_BANNER and SMALL_BANNER_EXTENDED all
     * become ISBannerSize.BANNER, and both rectangle variants become LARGE.
     */
    private fun getAdSize(size: AdSize) = when (size) {
        AdSize.ALL -> ISBannerSize.BANNER
        AdSize.BANNER -> ISBannerSize.BANNER
        AdSize.MEDIUM_BANNER -> ISBannerSize.BANNER
        AdSize.RECTANGLE_BANNER -> ISBannerSize.LARGE
        AdSize.RECTANGLE_BANNER_EXTENDED -> ISBannerSize.LARGE
        AdSize.SMALL_BANNER_EXTENDED -> ISBannerSize.BANNER
    }

    /**
     * Takes an Activity because IronSource.createBanner is called with one. The banner is loaded
     * under the placement ID_BANNER.
     */
    fun getBannerAd(
        ID_BANNER: String,
        activity: Activity,
        listener: BannerAdsListener?,
        adObject: BannerAdObjectProvider,
        config: AdBannerConfigHolder
    ): AdObject {
        val adSize = config.getAdSize()
        val adName = config.getAdName()
        val adPosition = config.getAdPosition()
        val pageName = config.getPageName()
        val adView = IronSource.createBanner(activity, getAdSize(adSize))

        if (listener == null) {
            // Clearing the container first leaves this banner as its only child, so calling again
            // replaces the previous banner instead of stacking a second one.
            adObject.body.removeAllViews()
            adObject.body.addView(adView)
            IronSource.loadBanner(adView, ID_BANNER)
        } else {
            // The listener is set before loadBanner so the first load result is not missed. Screen
            // presented, screen dismissed and left-application events are ignored.
            adView.setBannerListener(object : BannerListener {
                override fun onBannerAdLoaded() {
                    listener.onLoaded()
                }

                override fun onBannerAdLoadFailed(error: IronSourceError?) {
                    listener.onError(error?.errorCode?.toString() ?: "", error?.errorMessage ?: "")
                }

                override fun onBannerAdClicked() {
                    listener.onClicked()
                }

                override fun onBannerAdScreenPresented() {
                }

                override fun onBannerAdScreenDismissed() {
                }

                override fun onBannerAdLeftApplication() {
                }
            })
            adObject.body.removeAllViews()
            adObject.body.addView(adView)
            IronSource.loadBanner(adView, ID_BANNER)

        }

        return AdObject(adView)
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
        // IronSource holds one interstitial listener for the whole app, so the previous call's
        // listener is removed and replaced. Events from any load still in progress will now reach
        // this call's listener.
        IronSource.removeInterstitialListener()
        IronSource.setInterstitialListener(
            object : InterstitialListener {
                override fun onInterstitialAdReady() {
                    listener?.onLoaded()
                    // With autoShow the ad is shown as soon as it is ready, under the placement
                    // ID_INTERSTITIAL.
                    if (autoShow) IronSource.showInterstitial(ID_INTERSTITIAL)
                }

                override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                    listener?.onError(error?.errorCode?.toString() ?: "", error?.errorMessage ?: "")
                }

                override fun onInterstitialAdOpened() {
                    listener?.onDisplayed()
                }

                override fun onInterstitialAdClosed() {
                    listener?.onDismissed()
                }

                override fun onInterstitialAdShowSucceeded() {
                }

                override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                    // Show failures are reported through the same onError as load failures.
                    listener?.onError(error?.errorCode?.toString() ?: "", error?.errorMessage ?: "")
                }

                override fun onInterstitialAdClicked() {
                }
            }
        )
        // loadInterstitial takes no placement. ID_INTERSTITIAL names the placement when the ad is
        // shown, and is carried in the AdObject handed to the provider.
        IronSource.loadInterstitial()
        provider?.onLoad(AdObject(ID_INTERSTITIAL), null)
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
        // Rewarded events also use one app-wide listener, replaced on each call. No load call is
        // made here: onLoaded fires only when the SDK reports availability turning true. That can
        // happen more than once, and with autoShow each such report shows the ad.
        IronSource.removeRewardedVideoListener()
        val listenerImpl = object : RewardedVideoListener {
            override fun onRewardedVideoAdOpened() {
                listener?.onLoggingImpression()
            }

            override fun onRewardedVideoAdClosed() {
                listener?.onVideoClosed()
            }

            override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
                if (available) {
                    listener?.onLoaded()
                    if (autoShow) IronSource.showRewardedVideo(ID_REWARD)
                }
            }

            override fun onRewardedVideoAdStarted() {
            }

            override fun onRewardedVideoAdEnded() {
            }

            override fun onRewardedVideoAdRewarded(placement: Placement?) {
                // onVideoCompleted follows the reward grant rather than the end of playback, and
                // the end-of-playback event is ignored.
                listener?.onVideoCompleted()
            }

            override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
                listener?.onError(error?.errorCode?.toString() ?: "", error?.errorMessage ?: "")
            }

            override fun onRewardedVideoAdClicked(placement: Placement?) {
            }
        }
        IronSource.setRewardedVideoListener(listenerImpl)
        // The provider gets the placement name right away, before any availability report.
        provider?.onLoad(AdObject(ID_REWARD), null)

    }
}
