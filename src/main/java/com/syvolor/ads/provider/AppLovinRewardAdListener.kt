/*
 * Translates MAX rewarded-ad events into RewardAdsListener calls and, when autoShow is set, shows
 * the ad once it has loaded and is ready. Display becomes onLoggingImpression, hiding becomes
 * onVideoClosed and video completion becomes onVideoCompleted. Load and display failures both go
 * to onError, with the code as text.
 */
package com.syvolor.ads.provider

import android.app.Activity
import com.syvolor.ads.listener.RewardAdsListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * activity, pageName and adName are taken but not stored.
 */
class AppLovinRewardAdListener(
    activity: Activity,
    pageName: String,
    adName: String,
    private val listener: RewardAdsListener,
    private val autoShow: Boolean,
    private val ad: MaxRewardedAd
) : MaxRewardedAdListener {

    override fun onAdLoaded(maxAd: MaxAd) {
        listener.onLoaded()
        // Show right away when the caller asked for it
        if (autoShow && ad.isReady) {
            ad.showAd()
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        listener.onLoggingImpression()
    }

    override fun onAdHidden(maxAd: MaxAd) {
        listener.onVideoClosed()
    }

    override fun onAdClicked(maxAd: MaxAd) {
        listener.onClicked()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        listener.onError(error.code.toString(), error.message)
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        listener.onError(error.code.toString(), error.message)
    }

    /**
     * Neither the video start nor the reward grant is forwarded, so the listener never sees the
     * MaxReward; onVideoCompleted is its only completion signal.
     */
    override fun onRewardedVideoStarted(maxAd: MaxAd) {}

    override fun onRewardedVideoCompleted(maxAd: MaxAd) {
        listener.onVideoCompleted()
    }

    override fun onUserRewarded(maxAd: MaxAd, reward: MaxReward) {}

}
