package com.syvolor.ads.ui

import android.content.Context
import com.syvolor.ads.sdk.qureka.QurekaSdk
import com.syvolor.common.attrs.Tools
import com.syvolor.common.lib.GlideImageLoader
import com.syvolor.common.net.download.Downloader
import com.syvolor.common.page.BaseApp
import com.startapp.sdk.adsbase.AutoInterstitialPreferences
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

/**
 * Application base of the ads library: the release switch and the set-up of the networks that
 * need it before any slot is served.
 */
abstract class AdBaseApp : BaseApp() {

    abstract fun isReleaseMode(): Boolean

    /**
     * appIdRes is an integer resource holding the Start.io app id. The auto interstitial runs only
     * when both gaps are positive; a zero gap, as before any config was loaded, turns it off.
     */
    fun buildStartIOConfig(
        context: Context,
        appIdRes: Int,
        splashDisabled: Boolean,
        returnAdEnabled: Boolean,
        autostitialSecondGap: Int,
        autostitialActivityGap: Int,
        isTest: Boolean
    ) {
        StartAppSDK.init(context, context.resources.getInteger(appIdRes).toString(), returnAdEnabled)
        StartAppSDK.setTestAdsEnabled(isTest)
        if (splashDisabled) {
            StartAppAd.disableSplash()
        }
        if (autostitialSecondGap > 0 && autostitialActivityGap > 0) {
            StartAppAd.setAutoInterstitialPreferences(
                AutoInterstitialPreferences()
                    .setSecondsBetweenAds(autostitialSecondGap)
                    .setActivitiesBetweenAds(autostitialActivityGap)
            )
            StartAppAd.enableAutoInterstitial()
        } else {
            StartAppAd.disableAutoInterstitial()
        }
    }

    /**
     * Hands the app's loaders to the Qureka SDK; its config arrives later through
     * QurekaSdk.parseConfig. Qureka has no test ads, so isTest changes nothing.
     */
    fun buildQurekaConfig(
        isTest: Boolean,
        downloader: Downloader,
        imageLoader: GlideImageLoader,
        tools: Tools
    ) {
        QurekaSdk.configure(downloader, imageLoader, tools)
    }
}
