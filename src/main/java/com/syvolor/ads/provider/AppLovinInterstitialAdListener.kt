/*
 * Relays MAX interstitial events to an InterstitialAdsListener and, if autoShow is set, shows the
 * ad as soon as it loads. Load and display failures both arrive as onError, with the numeric MAX
 * code turned into text.
 */
package com.syvolor.ads.provider

import android.app.Activity
import com.syvolor.ads.listener.InterstitialAdsListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * Only listener, autoShow and ad are kept; activity, pageName and adName are accepted but unused.
 */
class AppLovinInterstitialAdListener(
    activity: Activity,
    pageName: String,
    adName: String,
    private val listener: InterstitialAdsListener,
    private val autoShow: Boolean,
    private val ad: MaxInterstitialAd
) : MaxAdListener {

    override fun onAdLoaded(maxAd: MaxAd) {
        listener.onLoaded()
        // Show right away when the caller asked for it
        if (autoShow && ad.isReady) {
            ad.showAd()
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        listener.onDisplayed()
    }

    override fun onAdHidden(maxAd: MaxAd) {
        listener.onDismissed()
    }

    override fun onAdClicked(maxAd: MaxAd) {
        listener.onClicked()
    }

    /**
     * error.code is an Int, so a code of 3 reaches the listener as "3".
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        listener.onError(error.code.toString(), error.message)
    }

    /**
     * A display failure also goes to onError, so the listener can tell it from a load failure only
     * by the code and message.
     */
    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        listener.onError(error.code.toString(), error.message)
    }

}
