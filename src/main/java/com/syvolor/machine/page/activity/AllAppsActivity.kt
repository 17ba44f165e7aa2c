/*
 * Lists other apps read from stored UserPref data under a toolbar and an italic caption, with up
 * to two banner ad slots. onCreate loads UserPref first, because every ad hook reads slot settings
 * ad_apps_b_1 and ad_apps_b_2 from it. Banner ads flow through overridden SubActivity hooks.
 * initAdLayouts builds a holder per slot and stores it through a callback.
 * postStartServingBannerAd1/2 then either attach a freshly built banner or hide the holder. The
 * stop and destroy hooks forward to whichever holders exist. The interstitial, reward and
 * third/fourth banner hooks do nothing here.
 */
package com.syvolor.machine.page.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.provider.AdProvider
import com.syvolor.ads.util.item.buildUninitializedAdObjectForValidAdvertiser
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.common.toolbar.ToolbarContent
import com.syvolor.machine.R
import com.syvolor.machine.R.color
import com.syvolor.machine.R.dimen
import com.syvolor.machine.R.string
import com.syvolor.machine.SubActivity
import com.syvolor.machine.page.adp.AppListAdapter
import com.syvolor.machine.util.getApp
import com.syvolor.machine.util.UserPref

class AllAppsActivity: SubActivity() {

    /**
     * Stays null until the callback in initAdLayouts assigns it. Every serving, stop and destroy
     * path checks it or calls it null-safely.
     */
    private var ad1: BannerAdObjectProvider? = null
    private var ad2: BannerAdObjectProvider? = null
    private lateinit var appData: UserPref
    private lateinit var toolbarContent: ToolbarContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.l_all_apps)

        // This must come before the prepare calls and any ad hook, since appData is lateinit and
        // reading it earlier throws.
        appData = getApp().getAppData()


        // Registers both banner slots; initAdLayouts reads their settings.
        prepareBannerAd1(appData.ad_apps_b_1)
        prepareBannerAd2(appData.ad_apps_b_2)

        toolbarContent = ToolbarContent(this@AllAppsActivity, true)
        toolbarContent.setTitle(string.s_all_apps)

        val description = findViewById<TextView>(R.id.x_more_apps)
        getTools().setTextColor(description, color.c_white_1)
        getTools().setTextSize(description, dimen.dimen_14_sp)
        getTools().setItalicText(description)
        description.setText(string.s_our_more_apps_you_might_be_interested_in)
        getTools().setTextViewGravity(description, Gravity.CENTER_HORIZONTAL)

        val recyclerView = findViewById<RecyclerView>(R.id.x_listview)
        getTools().linearRecyclerLayoutManager(recyclerView, false)
        val adapter = AppListAdapter(this@AllAppsActivity)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        val dividerItemDecoration = DividerItemDecoration(this@AllAppsActivity, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this@AllAppsActivity, R.drawable.d_line_1)
        // getDrawable may return null; in that case the decoration keeps its default divider
        // instead of d_line_1.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        // Items are added only after the adapter, animator and divider are attached to the
        // RecyclerView.
        adapter.addItems(appData.appList)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu handling is delegated wholly to the toolbar helper, whose result decides whether
        // the item counts as consumed.
        return toolbarContent.performBackButton(item)
    }

    /**
     * The test-suite flag comes from the IRON_SOURCE test-mode entry, and the app id from the
     * s_is_id string resource.
     */
    override fun buildIronSourceConfig() {
        onIronSourceInitialise(UserPref.AdTestMode.IRON_SOURCE.isTestSuiteMode(),
        getString(string.s_is_id))
    }

    override fun initAdLayouts() {
        // The current ad1 (null at first) is passed in, and the lambda stores whatever holder
        // comes back. The lambda is the only place ad1 is assigned. The ad style is derived from
        // the slot's own ad size.
        buildUninitializedAdObjectForValidAdvertiser(ad1,
            findViewById<ViewGroup>(R.id.x_ad_body_1), getTools(), appData.ad_apps_b_1,
            appData.getAdStyle(appData.ad_apps_b_1.getAdSize())) { ad1 = it }

        buildUninitializedAdObjectForValidAdvertiser(ad2,
            findViewById<ViewGroup>(R.id.x_ad_body_2), getTools(), appData.ad_apps_b_2,
            appData.getAdStyle(appData.ad_apps_b_2.getAdSize())) { ad2 = it }
    }

    /**
     * If no holder exists, nothing happens. If the slot may not load now, or the slot has no
     * advertiser, the holder is hidden. Otherwise a banner from AdProvider, built for that
     * advertiser with its test flag and placement id, is attached to the holder.
     */
    override fun postStartServingBannerAd1() {
        if (ad1 != null) {
            if (appData.ad_apps_b_1.canLoadAdNow()) {
                appData.ad_apps_b_1.getAdvertiser()?.run {
                    ad1?.setAdView(AdProvider.getBannerAd(
                        appData.isTestingAd(this@run), appData.ad_apps_b_1.getPlacementId(),
                        getString(string.s_fb_ad_qa), this@AllAppsActivity, this@run,
                        object : BannerAdsListener {
                            override fun onError(errorCode: String, errorMessage: String) {
                                // Both a failed and a successful load stamp the slot's timer
                                // counter with the current time, so every finished attempt is
                                // recorded.
                                appData.ad_apps_b_1.setCurrentTimeIn_timer_counter()
                            }

                            override fun onLoggingImpression() {}

                            override fun onLoaded() {
                                appData.ad_apps_b_1.setCurrentTimeIn_timer_counter()
                            }

                            override fun onClicked() {}

                        }, ad1!!, appData.ad_apps_b_1)
                    )

                } ?: run {
                    // The ad1!! calls rely on the null check at the top of the method.
                    ad1!!.hideLayout(true)
                }

            } else {
                ad1!!.hideLayout(true)
            }
        }
    }

    /**
     * Mirrors slot 1 exactly, using ad2 and the ad_apps_b_2 settings instead.
     */
    override fun postStartServingBannerAd2() {
        if (ad2 != null) {
            if (appData.ad_apps_b_2.canLoadAdNow()) {
                appData.ad_apps_b_2.getAdvertiser()?.run {
                    ad2?.setAdView(AdProvider.getBannerAd(
                        appData.isTestingAd(this@run), appData.ad_apps_b_2.getPlacementId(),
                        getString(string.s_fb_ad_qa), this@AllAppsActivity, this@run,
                        object : BannerAdsListener {
                            override fun onError(errorCode: String, errorMessage: String) {
                                appData.ad_apps_b_2.setCurrentTimeIn_timer_counter()
                            }

                            override fun onLoggingImpression() {}

                            override fun onLoaded() {
                                appData.ad_apps_b_2.setCurrentTimeIn_timer_counter()
                            }

                            override fun onClicked() {}

                        }, ad2!!, appData.ad_apps_b_2)
                    )

                } ?: run {
                    ad2!!.hideLayout(true)
                }

            } else {
                ad2!!.hideLayout(true)
            }
        }
    }

    /**
     * This screen has no third or fourth banner slot, so these hooks are left empty.
     */
    override fun postStartServingBannerAd3() {}
    override fun postStartServingBannerAd4() {}

    override fun initInterstitialAd1() {}
    override fun initInterstitialAd2() {}
    override fun initRewardAd1() {}

    override fun destroyServingReward() {}
    override fun destroyServingInterstitial() {}
    /**
     * These calls are null-safe, so a slot whose holder was never built is skipped during stop and
     * destroy.
     */
    override fun stopServingBanner() {
        ad1?.stopBanner()
        ad2?.stopBanner()
    }

    override fun destroyServingBanner() {
        ad1?.destroyBanner()
        ad2?.destroyBanner()
    }

    override fun onNetworkStatusChanged(context: Context, isConnected: Boolean) {}
    /**
     * Returning false tells the base activity not to show a StartIo interstitial on back press
     * from this screen.
     */
    override fun showStartIoInterstitialAdOnBackPress(): Boolean = false

}
