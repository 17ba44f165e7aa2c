/*
 * Shows a screen that compares the literal installed version "1.00k" with the latest version held
 * in the UserPref app data, lists the change notes and offers two banner ad slots. onCreate loads
 * the layout and fetches appData first, because the banner, toolbar, row and button setup all read
 * from it. The banner slots are built in initAdLayouts, then filled or hidden in
 * postStartServingBannerAd1/2, while stopServingBanner and destroyServingBanner forward to both.
 * When the latest version equals "1.00k" the page acts as a changes view with a Cancel button.
 * Otherwise it asks for an update and, if the update is mandatory, blocks Back.
 */
package com.syvolor.machine.page.activity

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.provider.AdProvider
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.ads.util.item.buildUninitializedAdObjectForValidAdvertiser
import com.syvolor.common.toolbar.ToolbarContent
import com.syvolor.common.transition.Transitions
import com.syvolor.common.util.PlayStoreLink
import com.syvolor.machine.R
import com.syvolor.machine.SubActivity
import com.syvolor.machine.util.ItemThree
import com.syvolor.machine.util.UserPref
import com.syvolor.machine.util.getApp

/**
 * The reward and interstitial hooks here are empty, so only the two banner slots serve ads on this
 * page.
 */
class AppUpdateActivity : SubActivity() {

    /**
     * This is assigned in onCreate before any helper runs, and every helper reads it, so moving a
     * helper above that line would throw UninitializedPropertyAccessException.
     */
    private lateinit var appData: UserPref

    /**
     * These stay null until initAdLayouts' callbacks store them, and every later use goes through
     * ?., so a slot that was never built is skipped.
     */
    private var ad1: BannerAdObjectProvider? = null
    private var ad2: BannerAdObjectProvider? = null

    private lateinit var installedVersion: ItemThree
    private lateinit var latestVersion: ItemThree
    private lateinit var changes: ItemThree

    private lateinit var btn: Button

    private lateinit var toolbarContent: ToolbarContent


    /**
     * Passes the IronSource test-suite flag and the app id string to the base initializer.
     */
    override fun buildIronSourceConfig() {
        onIronSourceInitialise(UserPref.AdTestMode.IRON_SOURCE.isTestSuiteMode(), getString(R.string.s_is_id))
    }

    override fun onNetworkStatusChanged(context: Context, isOnline: Boolean) {

    }

    override fun showStartIoInterstitialAdOnBackPress(): Boolean {
        return false
    }

    override fun destroyServingReward() {

    }

    override fun destroyServingInterstitial() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.l_app_update_page)

        // This must come before prepareBanners, initToolbar, fillData and initButton.
        appData = this.getApp().getAppData()

        prepareBanners()

        initToolbar()
        fillData()
        initButton()

    }



    private fun prepareBanners() {

        // The page name is "Changes" when the latest version equals the installed literal, and
        // "Update" otherwise. For example, a latest version of "1.01" gives "Update". Both slot
        // configs get the name before their prepare calls.
        val name = if(appData.latestVersion == "1.00k") "Changes" else "Update"
        appData.ad_update_b_1.setPageName(name)
        appData.ad_update_b_2.setPageName(name)

        prepareBannerAd1(appData.ad_update_b_1)
        prepareBannerAd2(appData.ad_update_b_2)

    }





    override fun initAdLayouts() {

        // Receives the current provider, the layout container, tools, the slot config and a style
        // chosen from its adSize, and the new object comes back through the lambda that stores it
        // in ad1.
        buildUninitializedAdObjectForValidAdvertiser(ad1,
            findViewById<ViewGroup>(R.id.x_ad_body_1), tools, appData.ad_update_b_1, appData.getAdStyle(appData.ad_update_b_1.adSize)
        ){ ad1 = it }

        buildUninitializedAdObjectForValidAdvertiser(ad2,
            findViewById<ViewGroup>(R.id.x_ad_body_2), tools, appData.ad_update_b_2, appData.getAdStyle(appData.ad_update_b_2.adSize)
        ){ ad2 = it }

    }

    override fun initRewardAd1() {

    }

    override fun initInterstitialAd1() {

    }

    override fun initInterstitialAd2() {

    }


    /**
     * Hides slot 1 when its config refuses to load now or has no advertiser. Otherwise it requests
     * a banner with that advertiser's test flag and placement id and installs it in the slot.
     */
    override fun postStartServingBannerAd1() {
        ad1?.let {
            if(!appData.ad_update_b_1.canLoadAdNow()){
                it.hideLayout(true)
                return
            }
            // The return inside run leaves postStartServingBannerAd1 itself, not just the lambda,
            // so setAdView is never reached without an advertiser.
            val advertiser = appData.ad_update_b_1.advertiser ?: run {
                it.hideLayout(true)
                return
            }
            it.setAdView(
                AdProvider.getBannerAd(
                    appData.isTestingAd(advertiser), appData.ad_update_b_1.placementId, getString(
                        R.string.s_fb_ad_qa), this, advertiser, object : BannerAdsListener{
                        override fun onLoaded() {
                            // Both onLoaded and onError stamp the current time on the slot config,
                            // so its stored time refreshes whether or not the banner loaded.
                            appData.ad_update_b_1.setCurrentTimeIn_timer_counter()
                        }

                        override fun onLoggingImpression() {}

                        override fun onError(errorCode: String, errorMessage: String) {
                            appData.ad_update_b_1.setCurrentTimeIn_timer_counter()
                        }

                        override fun onClicked() {}

                    } ,it, appData.ad_update_b_1))
        }
    }
    /**
     * Mirrors slot 1, using ad2 and ad_update_b_2.
     */
    override fun postStartServingBannerAd2() {
        ad2?.let {
            if(!appData.ad_update_b_2.canLoadAdNow()){
                it.hideLayout(true)
                return
            }
            val advertiser = appData.ad_update_b_2.advertiser ?: run {
                it.hideLayout(true)
                return
            }
            it.setAdView(
                AdProvider.getBannerAd(
                    appData.isTestingAd(advertiser), appData.ad_update_b_2.placementId, getString(
                        R.string.s_fb_ad_qa), this, advertiser, object : BannerAdsListener{
                        override fun onLoaded() {
                            appData.ad_update_b_2.setCurrentTimeIn_timer_counter()
                        }

                        override fun onLoggingImpression() {}

                        override fun onError(errorCode: String, errorMessage: String) {
                            appData.ad_update_b_2.setCurrentTimeIn_timer_counter()
                        }

                        override fun onClicked() {}

                    } ,it, appData.ad_update_b_2))
        }
    }
    /**
     * Slots 3 and 4 have no view on this page.
     */
    override fun postStartServingBannerAd3() {}
    override fun postStartServingBannerAd4() {}



    override fun stopServingBanner() {
        ad1?.stopBanner()
        ad2?.stopBanner()

    }

    override fun destroyServingBanner() {
        ad1?.destroyBanner()
        ad2?.destroyBanner()

    }



    private fun fillData(){

        // Wraps each row view, with its title, notes and parent, using the shared tools helper.
        installedVersion = ItemThree(findViewById(R.id.x_installed_version), tools)
        latestVersion = ItemThree(findViewById(R.id.x_latest_version), tools)
        changes = ItemThree(findViewById(R.id.x_changes), tools)

        installedVersion.title.setText(R.string.s_installed_version)
        // The installed version shown is the same literal compared against appData.latestVersion
        // throughout this class.
        installedVersion.notes.setText("1.00k")

        tools.setTextColor(installedVersion.title, R.color.c_white_1)
        tools.setHintColor(installedVersion.title, R.color.c_m_white_1)
        tools.setTextColor(installedVersion.notes, R.color.c_white_1)
        tools.setHintColor(installedVersion.notes, R.color.c_m_white_1)
        installedVersion.parent.setBackgroundColor(ContextCompat.getColor(this, R.color.c_l_transparent_3))

        latestVersion.title.setText(R.string.s_new_version)
        latestVersion.notes.setText(appData.latestVersion)

        tools.setTextColor(latestVersion.title, R.color.c_white_1)
        tools.setHintColor(latestVersion.title, R.color.c_m_white_1)
        tools.setTextColor(latestVersion.notes, R.color.c_white_1)
        tools.setHintColor(latestVersion.notes, R.color.c_m_white_1)
        latestVersion.parent.setBackgroundColor(ContextCompat.getColor(this, R.color.c_l_transparent_3))



        // The length limit is lifted so long change text is not cut, and the notes fields are made
        // non-focusable so these rows only display values.
        tools.setMaxLength(changes.notes, Int.MAX_VALUE)
        tools.setViewFocusable(installedVersion.notes, false)
        tools.setViewFocusable(latestVersion.notes, false)
        tools.setViewFocusable(changes.notes, false)
        tools.setMaxLength(changes.notes, Int.MAX_VALUE)



        tools.setTextColor(changes.title, R.color.c_white_1)
        tools.setHintColor(changes.title, R.color.c_m_white_1)
        tools.setTextColor(changes.notes, R.color.c_white_1)
        tools.setHintColor(changes.notes, R.color.c_m_white_1)
        changes.parent.setBackgroundColor(ContextCompat.getColor(this, R.color.c_l_transparent_3))


        // The hints are cleared so no placeholder text shows behind the values.
        installedVersion.notes.hint = ""
        latestVersion.notes.hint = ""
        changes.notes.hint = ""
        changes.title.setText(R.string.s_changes)
        // The multi-line input type lets the change notes wrap, and the HTML from appData.changes
        // is then rendered into the field.
        changes.notes.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        tools.showHtmlOnTextView(changes.notes, appData.changes)

    }

    private fun initButton(){
        val transitions = Transitions()
        btn = findViewById(R.id.x_btn)
        btn.setBackgroundResource(R.drawable.d_button_3)
        // Sets the button's foreground transition using the red colour and the same button
        // drawable as its background.
        transitions.setForegroundOnView(
            btn, 0, ContextCompat.getColor(this, R.color.c_red_9),
            R.drawable.d_button_3
        )



        // When the versions are equal the button reads Cancel and stays still. Otherwise it reads
        // Update and plays the shake animation.
        if(appData.latestVersion == "1.00k") btn.text = getString(R.string.s_cancel)
        else {

            btn.text = getString(R.string.s_update)
            transitions.startTransition(btn, R.anim.a_shake)
        }


        // The click re-checks appData.latestVersion at click time: when it equals "1.00k" the
        // click goes Back, otherwise it opens the store update check for this package id.
        btn.setOnClickListener {

            if(appData.latestVersion == "1.00k") onBackPressed()
            else PlayStoreLink().checkForUpdate(this, "com.syvolor.machine")

        }

    }


    private fun initToolbar(){

        toolbarContent = ToolbarContent(this, true)
        toolbarContent.setTitle(if(appData.latestVersion == "1.00k") R.string.s_changes else R.string.s_app_update_available)


    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Toolbar menu items are handled by ToolbarContent's back handling.
        return toolbarContent.performBackButton(item)
    }


    /**
     * Back is blocked with a toast only when the update is mandatory and the latest version
     * differs. For example, if it is mandatory but the latest version is "1.00k", Back still
     * closes the page.
     */
    override fun onBackPressed() {
        
        if(appData.isMandatoryUpdate){
            if(appData.latestVersion != "1.00k") {
                Toast.makeText(this, R.string.s_this_update_is_mandatory_please_click_update, Toast.LENGTH_SHORT).show()
                return
            }
        }

        super.onBackPressed()
    }

}
