/*
 * Shows a screen that renders HTML text from stored user data in a text view, under a toolbar with
 * a back button and a progress bar, and runs up to two banner ad slots. onCreate loads the
 * UserPref, hands each slot's config to the banner preparers, then builds the toolbar and the
 * text. The overridden ad hooks do the rest: initAdLayouts may create the two slot providers, the
 * serve hooks load or hide them, and the stop and destroy hooks forward to whichever exist. Hooks
 * for the other ad formats are left empty.
 */
package com.syvolor.machine.page.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.provider.AdProvider
import com.syvolor.ads.util.item.buildUninitializedAdObjectForValidAdvertiser
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.common.toolbar.ToolbarContent
import com.syvolor.common.toolbar.ToolbarSubContent
import com.syvolor.machine.R
import com.syvolor.machine.SubActivity
import com.syvolor.machine.util.getApp
import com.syvolor.machine.util.UserPref

class NoteActivity: SubActivity() {

    private lateinit var toolbarContent: ToolbarContent
    /**
     * Assigned in onCreate; every ad hook reads it, so any hook called before onCreate throws an
     * uninitialized-property error.
     */
    private lateinit var appData: UserPref

    private var progressBar: ProgressBar? = null

    /**
     * Stays null until the callback passed in initAdLayouts assigns it; while null, the serve,
     * stop and destroy hooks skip this slot.
     */
    private var ad1: BannerAdObjectProvider? = null
    private var ad2: BannerAdObjectProvider? = null

    private var holder: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.l_notes)
        // Must run before the two prepare calls below, since they read the slot configs from
        // appData.
        appData = getApp().getAppData()
        prepareBannerAd1(appData.ad_note_b_1)
        prepareBannerAd2(appData.ad_note_b_2)
        toolbarContent = ToolbarContent(this, true)
        toolbarContent.setTitle(R.string.s_note)
        // The progress bar is added into the toolbar built on the line above, so the toolbar has
        // to exist first.
        progressBar = ToolbarSubContent(tools).addProgress(this, toolbarContent)
        tools.changeProgressColor(progressBar!!, R.color.c_p_progress_1)
        holder = findViewById(R.id.x_faq_holder)
        tools.setTextColor(holder!!, R.color.c_white_1)
        // The same view is recoloured and then filled with the HTML from appData.faq.
        tools.showHtmlOnTextView(holder!!, appData.faq)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu handling is delegated entirely to the toolbar, which decides whether the item was
        // its back button.
        return toolbarContent.performBackButton(item)
    }

    /**
     * Left empty, so connectivity changes do not affect this screen.
     */
    override fun onNetworkStatusChanged(context: Context, isConnected: Boolean) {
    }

    /**
     * BANNER ADS
     */

    override fun postStartServingBannerAd1() {
        // With no provider built for slot 1, serving is a no-op; otherwise the slot either starts
        // a load or is hidden.
        if (ad1 != null) {
            val provider = ad1
            // When the slot's config says it cannot load now, the else branch hides the layout
            // instead.
            if (appData.ad_note_b_1.canLoadAdNow()) {
                val advertiser = appData.ad_note_b_1.advertiser
                if (advertiser != null) {
                    provider!!.setAdView(AdProvider.getBannerAd(
                        appData.isTestingAd(advertiser),
                        appData.ad_note_b_1.placementId,
                        getString(R.string.s_fb_ad_qa), this,
                        advertiser,
                        object: BannerAdsListener {
                            // Both error and success stamp the current time on the slot config, so
                            // the timer is updated however the request ends.
                            override fun onError(errorCode: String, errorMessage: String) {
                                appData.ad_note_b_1.setCurrentTimeIn_timer_counter()
                            }

                            override fun onLoaded() {
                                appData.ad_note_b_1.setCurrentTimeIn_timer_counter()
                            }

                            override fun onClicked() {}

                            override fun onLoggingImpression() {}
                        },
                        provider,
                        appData.ad_note_b_1
                    ))
                }
                // Checked separately from the branch above: a loadable slot with no advertiser set
                // is hidden rather than left empty on screen.
                if (advertiser == null) {
                    provider!!.hideLayout(true)
                }
            } else {
                provider!!.hideLayout(true)
            }
        }
    }

    /**
     * Same flow as slot 1, driven by ad_note_b_2 and the ad2 provider.
     */
    override fun postStartServingBannerAd2() {
        if (ad2 != null) {
            val provider = ad2
            if (appData.ad_note_b_2.canLoadAdNow()) {
                val advertiser = appData.ad_note_b_2.advertiser
                if (advertiser != null) {
                    provider!!.setAdView(AdProvider.getBannerAd(
                        appData.isTestingAd(advertiser),
                        appData.ad_note_b_2.placementId,
                        getString(R.string.s_fb_ad_qa), this,
                        advertiser,
                        object: BannerAdsListener {
                            override fun onError(errorCode: String, errorMessage: String) {
                                appData.ad_note_b_2.setCurrentTimeIn_timer_counter()
                            }

                            override fun onLoaded() {
                                appData.ad_note_b_2.setCurrentTimeIn_timer_counter()
                            }

                            override fun onClicked() {}

                            override fun onLoggingImpression() {}
                        },
                        provider,
                        appData.ad_note_b_2
                    ))
                }
                if (advertiser == null) {
                    provider!!.hideLayout(true)
                }
            } else {
                provider!!.hideLayout(true)
            }
        }
    }

    override fun initInterstitialAd1() {}

    override fun initInterstitialAd2() {}

    override fun initRewardAd1() {}

    override fun postStartServingBannerAd3() {}

    override fun postStartServingBannerAd4() {}

    /**
     * Forwards the stop to each slot that was built; unbuilt slots are skipped.
     */
    override fun stopServingBanner() {
        if (ad1 != null) {
            ad1!!.stopBanner()
        }
        if (ad2 != null) {
            ad2!!.stopBanner()
        }
    }

    /**
     * Same null-guarded forwarding as stopServingBanner, calling destroyBanner instead.
     */
    override fun destroyServingBanner() {
        if (ad1 != null) {
            ad1!!.destroyBanner()
        }
        if (ad2 != null) {
            ad2!!.destroyBanner()
        }
    }

    override fun destroyServingInterstitial() {}

    override fun destroyServingReward() {}

    /**
     * Always false, so this screen never requests that interstitial on back press.
     */
    override fun showStartIoInterstitialAdOnBackPress(): Boolean {
        return false
    }

    override fun buildIronSourceConfig() {
        // Passes the test-suite flag from the IRON_SOURCE test mode and the id read from string
        // resources.
        onIronSourceInitialise(UserPref.AdTestMode.IRON_SOURCE.isTestSuiteMode(), getString(R.string.s_is_id))
    }

    override fun initAdLayouts() {
        // Receives the current ad1 and a setter lambda; that lambda is the only place in this
        // class where ad1 is assigned.
        buildUninitializedAdObjectForValidAdvertiser(
            ad1,
            findViewById<ViewGroup>(R.id.x_ad_body_1),
            tools, appData.ad_note_b_1, appData.getAdStyle(appData.ad_note_b_1.adSize),
            { obj -> ad1 = obj }
        )
        // Same as above for slot 2, attaching to the second ad container and its own size-derived
        // style.
        buildUninitializedAdObjectForValidAdvertiser(
            ad2,
            findViewById<ViewGroup>(R.id.x_ad_body_2),
            tools, appData.ad_note_b_2, appData.getAdStyle(appData.ad_note_b_2.adSize),
            { obj -> ad2 = obj }
        )
    }
}
