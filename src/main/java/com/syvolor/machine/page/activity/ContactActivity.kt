/*
 * A contact screen that collects a subject and a body from the user, hands them to a mail
 * composer, and runs two banner ad slots. onCreate loads the user preferences into appData, styles
 * the two ItemThree input rows and wires the send button, which checks both fields before building
 * the message. The ad1 and ad2 fields start null and are filled only by the callbacks passed in
 * initAdLayouts. The serve, stop and destroy methods do nothing for a slot whose object is still
 * null. Each slot reads its own config from appData and stamps the current time into that config
 * when a load ends.
 */
package com.syvolor.machine.page.activity

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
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
import com.syvolor.common.util.Gmail
import com.syvolor.common.util.SystemCalls
import com.syvolor.machine.R
import com.syvolor.machine.SubActivity
import com.syvolor.machine.util.ItemThree
import com.syvolor.machine.util.UserPref
import com.syvolor.machine.util.getApp

class ContactActivity : SubActivity() {

    /**
     * Stays null until the lambda in initAdLayouts assigns it, and every use goes through a safe
     * call, so this slot is inert until then.
     */
    private var ad1: BannerAdObjectProvider? = null
    private var ad2: BannerAdObjectProvider? = null
    /**
     * Because this is lateinit, any ad method that reads it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appData: UserPref

    private lateinit var toolbarContent: ToolbarContent
    private lateinit var button: Button
    private lateinit var sub: ItemThree
    private lateinit var body: ItemThree

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.l_mail)
        // Assigned here, before the two prepare calls below, because they read their ad configs
        // from it.
        appData = getApp().getAppData()

        prepareBannerAd1(appData.ad_contact_b_1)
        prepareBannerAd2(appData.ad_contact_b_2)

        toolbarContent = ToolbarContent(this, true)

        toolbarContent.setTitle(R.string.s_contact)

        button = findViewById(R.id.x_btn)
        // Both rows wrap views from l_mail and get the same colours and background below; only the
        // body also gets multi-line input, a minimum height and top-start gravity.
        sub = ItemThree(findViewById(R.id.x_subject), tools)
        body = ItemThree(findViewById(R.id.x_body), tools)

        sub.title.setText(R.string.s_subject)
        sub.notes.setHint(R.string.s_type)
        tools.setMaxLength(sub.notes, Int.MAX_VALUE)

        tools.setTextColor(sub.title, R.color.c_white_1)
        tools.setHintColor(sub.title, R.color.c_m_white_1)
        tools.setTextColor(sub.notes, R.color.c_white_1)
        tools.setHintColor(sub.notes, R.color.c_m_white_1)

        sub.parent.setBackgroundColor(ContextCompat.getColor(this, R.color.c_l_transparent_3))

        body.notes.setHint(R.string.s_type)
        body.title.setText(R.string.s_body)

        tools.setTextColor(body.title, R.color.c_white_1)
        tools.setHintColor(body.title, R.color.c_m_white_1)
        tools.setTextColor(body.notes, R.color.c_white_1)
        tools.setHintColor(body.notes, R.color.c_m_white_1)

        body.parent.setBackgroundColor(ContextCompat.getColor(this, R.color.c_l_transparent_3))

        tools.setMaxLength(body.notes, Int.MAX_VALUE)
        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_MULTI_LINE lets Enter insert line breaks
        // in the body.
        body.notes.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        tools.setTextViewMinimumHeight(body.notes, R.dimen.dimen_150_dp)
        tools.setTextViewGravity(body.notes, Gravity.TOP or Gravity.START)

        val transitions = Transitions()

        button.setText(R.string.s_send)
        button.setBackgroundResource(R.drawable.d_button_3)
        transitions.setForegroundOnView(button, 0, ContextCompat.getColor(this, R.color.c_red_9), R.drawable.d_button_3)

        button.setOnClickListener {
            // Both fields are trimmed first, so whitespace-only input counts as empty: a subject
            // of three spaces gives length 0, shows the toast and returns before any mail is
            // built.
            if (sub.notes.text.toString().trim().length == 0 || body.notes.text.toString().trim().length == 0) {
                Toast.makeText(this@ContactActivity, R.string.s_please_enter_body_and_sub, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val gmail = Gmail()
            val to = getString(R.string.s_mail)
            // The app name is prefixed to the trimmed subject; with an app name of A and a typed
            // subject of " Hi ", the subject becomes "A: Hi".
            val subject = getString(R.string.s_app_name) + ": " + sub.notes.text.toString().trim()
            // Five newlines separate the user's text from the device information that SystemCalls
            // appends.
            val mailBody = body.notes.text.toString().trim() + "\n\n\n\n\n" +
                    SystemCalls().getDeviceInfoForMail(tools, this@ContactActivity)
            gmail.openGMailForText(this@ContactActivity, to, subject, mailBody)
        }
    }

    /**
     * Left empty, so network changes have no effect on this screen.
     */
    override fun onNetworkStatusChanged(context: Context, isOnline: Boolean) {
    }

    /**
     * Returns false, and the interstitial and reward hooks below are empty, so this screen sets up
     * only the two banner slots.
     */
    override fun showStartIoInterstitialAdOnBackPress(): Boolean {
        return false
    }

    override fun initInterstitialAd1() {
    }

    override fun initInterstitialAd2() {
    }

    override fun initRewardAd1() {
    }

    override fun destroyServingInterstitial() {

    }

    override fun destroyServingReward() {
    }

    /**
     * Passes the IronSource test-suite flag from UserPref.AdTestMode and the app id string
     * resource to the base class's initialiser.
     */
    override fun buildIronSourceConfig() {
        onIronSourceInitialise(
                UserPref.AdTestMode.IRON_SOURCE.isTestSuiteMode(),
                getString(R.string.s_is_id)
        )
    }

    /**
     * Delegates to the ToolbarContent built in onCreate, which decides whether the item was
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            toolbarContent.performBackButton(item)

    //region ad section
    override fun initAdLayouts() {
        // The current, possibly null, ad1 is passed in, and a built object reaches the field only
        // through the trailing lambda; the second call does the same for ad2 with its own layout
        // and config.
        buildUninitializedAdObjectForValidAdvertiser(
                ad1,
                findViewById<ViewGroup>(R.id.x_ad_body_1),
                tools,
                appData.ad_contact_b_1,
                appData.getAdStyle(appData.ad_contact_b_1.adSize)
        ) { ad1 = it }

        buildUninitializedAdObjectForValidAdvertiser(
                ad2,
                findViewById<ViewGroup>(R.id.x_ad_body_2),
                tools,
                appData.ad_contact_b_2,
                appData.getAdStyle(appData.ad_contact_b_2.adSize)
        ) { ad2 = it }
    }

    /**
     * Has three outcomes: if the config says it cannot load now, the layout is hidden; if it can
     * but has no advertiser, the elvis branch hides it; otherwise a new banner view from
     * AdProvider is attached to the slot.
     */
    override fun postStartServingBannerAd1() {
        ad1?.let { bannerAdInstance ->
            if (appData.ad_contact_b_1.canLoadAdNow()) {
                appData.ad_contact_b_1.advertiser?.let { validAdvertiser ->
                    bannerAdInstance.setAdView(AdProvider.getBannerAd(
                            appData.isTestingAd(validAdvertiser),
                            appData.ad_contact_b_1.placementId,
                            getString(R.string.s_fb_ad_qa),
                            this@ContactActivity,
                            validAdvertiser,
                            object : BannerAdsListener {
                                override fun onLoaded() {
                                    // Stamps the time on both load and error, so the config's
                                    // timer is updated however the request ends.
                                    appData.ad_contact_b_1.setCurrentTimeIn_timer_counter()
                                }

                                override fun onLoggingImpression() {

                                }

                                override fun onError(errorCode: String, errorMessage: String) {
                                    appData.ad_contact_b_1.setCurrentTimeIn_timer_counter()
                                }

                                override fun onClicked() {

                                }
                            },
                            bannerAdInstance,
                            appData.ad_contact_b_1
                    ))
                } ?: bannerAdInstance.hideLayout(true)
            } else {
                bannerAdInstance.hideLayout(true)
            }
        }
    }

    /**
     * Mirrors postStartServingBannerAd1 for the second slot using ad_contact_b_2, so any change to
     * one usually needs the same change in the other.
     */
    override fun postStartServingBannerAd2() {
        ad2?.let { bannerAdInstance ->
            if (appData.ad_contact_b_2.canLoadAdNow()) {
                appData.ad_contact_b_2.advertiser?.let { validAdvertiser ->
                    bannerAdInstance.setAdView(AdProvider.getBannerAd(
                            appData.isTestingAd(validAdvertiser),
                            appData.ad_contact_b_2.placementId,
                            getString(R.string.s_fb_ad_qa),
                            this@ContactActivity,
                            validAdvertiser,
                            object : BannerAdsListener {
                                override fun onLoaded() {
                                    appData.ad_contact_b_2.setCurrentTimeIn_timer_counter()
                                }

                                override fun onLoggingImpression() {

                                }

                                override fun onError(errorCode: String, errorMessage: String) {
                                    appData.ad_contact_b_2.setCurrentTimeIn_timer_counter()
                                }

                                override fun onClicked() {

                                }
                            },
                            bannerAdInstance,
                            appData.ad_contact_b_2
                    ))
                } ?: bannerAdInstance.hideLayout(true)
            } else {
                bannerAdInstance.hideLayout(true)
            }
        }
    }

    /**
     * Empty because this screen has no third or fourth banner slot.
     */
    override fun postStartServingBannerAd3() {
    }

    override fun postStartServingBannerAd4() {
    }

    /**
     * The safe calls skip any slot that initAdLayouts never built.
     */
    override fun stopServingBanner() {
        ad1?.stopBanner()
        ad2?.stopBanner()
    }

    override fun destroyServingBanner() {
        ad1?.destroyBanner()
        ad2?.destroyBanner()
    }
    //endregion
}
