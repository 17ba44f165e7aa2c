/*
 * Runs the app's main screen. It builds a toolbar with progress, network, share and optional
 * promotion icons, and a navigation drawer whose items open other screens or links. It also hosts
 * one BodyFragment in the frame. onCreate runs the setup steps in a fixed order, because later
 * steps read fields that earlier ones assign. Ad work is done in overrides of SubActivity hooks:
 * initAdLayouts creates the banner providers, the postStartServingBannerAd methods fill them from
 * matching appData slots, and the interstitial and reward init methods keep a provider only once
 * the ad library reports a load. Back presses go through the drawer, the tab check and an ad
 * dialog before the activity closes.
 */
package com.syvolor.machine.page.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.ads.provider.AdProvider
import com.syvolor.ads.util.callback.InterstitialAdCallbackProvider
import com.syvolor.ads.util.callback.RewardAdCallbackProvider
import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.AdObjectListener
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.ads.util.item.InterstitialAdObjectProvider
import com.syvolor.ads.util.item.RewardAdObjectProvider
import com.syvolor.ads.util.item.buildUninitializedAdObjectForValidAdvertiser
import com.syvolor.common.attrs.Tools
import com.syvolor.common.frag.FragmentLoader
import com.syvolor.common.lib.GlideImageLoader
import com.syvolor.common.listener.ActionPerformer
import com.syvolor.common.listener.ActivityResultListener
import com.syvolor.common.net.download.Downloader
import com.syvolor.common.toolbar.ToolbarContent
import com.syvolor.common.toolbar.ToolbarSubContent
import com.syvolor.common.transition.Transitions
import com.syvolor.common.util.PlayStoreLink
import com.syvolor.common.util.ShareOptions
import com.syvolor.common.util.SystemCalls
import com.syvolor.machine.R
import com.syvolor.machine.SubActivity
import com.syvolor.machine.page.fragment.BodyFragment
import com.syvolor.machine.util.Caller
import com.syvolor.machine.util.FragmentAds
import com.syvolor.machine.util.UserPref
import com.syvolor.machine.util.getApp
import com.syvolor.rating.RatingAndReview
import com.google.android.material.navigation.NavigationView

class MainActivity : SubActivity(), ActivityResultListener {

    /**
     * Other classes can read this, but only initToolbar assigns it. Reading it before onCreate
     * reaches initToolbar throws UninitializedPropertyAccessException.
     */
    lateinit var toolbarContent: ToolbarContent
        private set

    /**
     * varInit fills this from the application object. The toolbar, drawer, update check and every
     * ad method read it, so varInit must run before any of them.
     */
    lateinit var appData: UserPref
    private lateinit var  caller: Caller
    private lateinit var  downloader: Downloader

    private lateinit var drawer: DrawerLayout
    /**
     * Created in setUpNavigationView, registered as the drawer listener and synced once, so the
     * toolbar's drawer icon matches the drawer state.
     */
    private var actionBarDrawerToggle: ActionBarDrawerToggle? = null

    /**
     * Nullable so onNetworkStatusChanged works even before initToolbar has assigned it; every
     * access there checks for null first.
     */
    private var internetIcon: ImageView? = null
    lateinit var progressBar: ProgressBar
        private set
    private lateinit var promoteIcon: ImageView
    private lateinit var shareIcon: ImageView
    /**
     * Created by the toolbar's banner slot in initToolbar. initAdLayouts casts it to ViewGroup and
     * uses it as the container for the ad3 banner.
     */
    private lateinit var toolbarBannerView: View

    val transitions: Transitions = Transitions()

    /**
     * loadBody looks up this tag to find out whether the fragment manager already holds a body
     * fragment.
     */
    private val CURRENT_TAG = "Home"
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread after the current
     * message (here onCreate) finishes.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val loader: FragmentLoader = FragmentLoader()
    /**
     * The single body instance. onBackPressed asks it whether the default tab is showing.
     */
    private val body: BodyFragment = BodyFragment()
    private val link: PlayStoreLink = PlayStoreLink()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.l_main)
        // varInit must come first, because initToolbar reads appData. initToolbar must precede
        // setUpNavigationView, whose drawer toggle uses toolbarContent.toolbar.
        // setUpNavigationView must precede loadBody, which calls drawer.closeDrawers on the
        // lateinit drawer.
        varInit()
        initToolbar()
        // Runs after initToolbar, which creates toolbarBannerView, the container that
        // initAdLayouts later hands to the ad3 banner for this same ad_main_b_1 slot.
        prepareBannerAd3(appData.ad_main_b_1)
        setUpNavigationView()
        loadBody()
        ratingAndReview()
        // Only schedules work: the update page opens about five seconds later, and only when the
        // stored latest version differs.
        checkForUpdate()
    }

    /**
     * The four banner providers map to slots in the postStartServingBannerAd methods: ad1 to
     * ad_point_b_1, ad2 to ad_spin_b_1, ad3 to ad_main_b_1 and ad4 to ad_spin_b_2. Each stays null
     * until initAdLayouts creates it.
     */
    private var ad1: BannerAdObjectProvider? = null
    /**
     * Public so another object can supply the layout. If it is still null when initAdLayouts runs,
     * ad1 stays null and postStartServingBannerAd1 does nothing. The same holds for ad2Listener
     * and ad4Listener.
     */
    var ad1Listener: FragmentAds? = null
    private var ad2: BannerAdObjectProvider? = null
    var ad2Listener: FragmentAds? = null
    private var ad3: BannerAdObjectProvider? = null
    private var ad4: BannerAdObjectProvider? = null
    var ad4Listener: FragmentAds? = null

    /**
     * Assigned only in the onLoad callback of initInterstitialAd1, so it stays null until the ad
     * library reports a loaded ad.
     */
    var interstitial_double_i_1: InterstitialAdObjectProvider? = null
    /**
     * Set on load and set back to null by its own listener on dismissal or error. A non-null value
     * therefore means an ad that has loaded and has since been neither dismissed nor failed.
     */
    private var interstitial_congo_i_1: InterstitialAdObjectProvider? = null

    /**
     * Assigned in the onLoad callback of initRewardAd1; destroyServingReward releases it.
     */
    var reward_gift_r_1: RewardAdObjectProvider? = null

    /**
     * Passed unchanged into the interstitial request in initInterstitialAd1, so it should be set
     * before that method runs if its callbacks are wanted.
     */
    var doubleUpAdListener: InterstitialAdsListener? = null
    /**
     * Passed unchanged into the reward request in initRewardAd1, like doubleUpAdListener for the
     * interstitial.
     */
    var rewardAdListener: RewardAdsListener? = null

    private fun varInit() {
        getApp().let {
            it.glideImageLoader
            // appData, caller and downloader come from the object returned by getApp; the drawer,
            // the update check and the ad code all read them.
            appData = it.getAppData()
            caller = it.caller
            it.share
            downloader = it.downloader
        }
    }

    private fun initToolbar() {
        toolbarContent = ToolbarContent(this, false)
        toolbarContent.setTitle(R.string.s_app_name)
        val toolbarSubContent = ToolbarSubContent(tools)
        progressBar = toolbarSubContent.addProgress(this, toolbarContent)
        tools.changeProgressColor(progressBar, R.color.c_p_progress_1)
        // addIcon returns an array. Index 0 is the clickable container, index 1 is the ImageView,
        // and index 2 is a view this screen always hides.
        val internetIconViews = toolbarSubContent.addIcon(this, toolbarContent, R.mipmap.i_net_active, R.string.s_app_name, null)
        // The cast relies on index 1 being an ImageView. The `!!` uses that follow are sound
        // because the field was assigned on this line.
        internetIcon = internetIconViews[1] as ImageView
        tools.setTintOnImageView(internetIcon!!, R.color.c_p_image_tint_1)
        internetIconViews[2].visibility = View.GONE
        tools.setMarginRight(internetIcon!!, tools.getSizeFromDimen(this, R.dimen.dimen_8_dp))
        toolbarBannerView = toolbarSubContent.addBanner(this, toolbarContent)
        tools.setMarginRight(
            toolbarBannerView, tools.getSizeFromDimen(
                this,
                R.dimen.dimen_8_dp
            )
        )
        val shareIconViews = toolbarSubContent.addIcon(this, toolbarContent, R.mipmap.i_share, 0, null)
        shareIcon = shareIconViews[1] as ImageView
        tools.setTintOnImageView(shareIcon, R.color.c_p_image_tint_1)
        shareIconViews[2].visibility = View.GONE
        // Each tap opens a new share chooser built from string resources and the app's package
        // name.
        shareIcon.setOnClickListener {
            ShareOptions().share(
                this, R.string.s_choose_one, R.string.s_app_name, R.string.s_spin_win_earn_hash, R.string.s_share_content,
                R.string.s_download_now, R.string.s_app_link, "com.syvolor.machine", null
            )
        }
        // When promoteIsVisible is false, or the app is installed, promoteIcon is never assigned.
        // Any later read of it outside this block would throw
        // UninitializedPropertyAccessException.
        if (appData.promoteIsVisible) {
            // the promotion icon is shown only while the promoted app is not installed
            val installed =
                SystemCalls().checkAccess(this, appData.promoteAppPackage, "", false)
            if (!installed) {
                // Passes zero for both resources because Glide fills the image on the next lines.
                val promoteIconViews = toolbarSubContent.addIcon(this, toolbarContent, 0, 0, null)
                promoteIcon = promoteIconViews[1] as ImageView
                promoteIconViews[2].visibility = View.GONE
                // Shows the i_loading drawable while appData.promoteAppIcon loads into the icon.
                GlideImageLoader(this, R.drawable.i_loading).loadImages(promoteIcon, appData.promoteAppIcon)
                // The listener sits on the container at index 0, so the whole icon area is
                // tappable. It opens the store page for the promoted package through
                // checkForUpdate.
                promoteIconViews[0].setOnClickListener {
                    PlayStoreLink().checkForUpdate(this, appData.promoteAppPackage)
                }
            }
        }
    }

    private fun setUpNavigationView() {
        drawer = findViewById(R.id.x_drawer)
        val navigationView = findViewById<NavigationView>(R.id.x_nav)
        // The header at index 0 acts as the drawer's close control, both when tapped and through
        // performClick below.
        val headerView = navigationView.getHeaderView(0)
        val navigationViewBack = headerView.findViewById<ImageView>(R.id.x_back)
        navigationViewBack.setImageResource(R.mipmap.i_back)
        headerView.setOnClickListener { drawer.closeDrawers() }
        navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                // Changes the locale with restart set to false and LaunchActivity as the target
                // class; the other items open pages or links through caller, downloader or link.
                R.id.item_2 -> setNewLocale(restart = false, activityClass = LaunchActivity::class.java)
                R.id.item_8 -> downloader.openInBrowser(this, appData.privacy)
                R.id.item_9 -> downloader.openInBrowser(this, appData.terms)
                R.id.item_6 -> caller.openContactActivity(this)
                R.id.item_5 -> caller.openAppUpdatePage(this)
                R.id.item_7 -> caller.openAllAppsActivity(this)
                R.id.item_1 -> caller.openNotes(this)
                R.id.item_3 -> link.rateApp(
                    this, "com.syvolor.machine"
                )
            }
            // Runs after every selection, including ids with no branch above, so the drawer always
            // closes through the header's click listener. Returning true marks the item as
            // handled.
            headerView.performClick()
            true
        }
        actionBarDrawerToggle =
            object : ActionBarDrawerToggle(this, drawer, toolbarContent.toolbar, R.string.s_openDrawer, R.string.s_closeDrawer) {
            }
        drawer.addDrawerListener(actionBarDrawerToggle!!)
        actionBarDrawerToggle!!.syncState()
        // item_1, which opens notes, is shown only when appData.getFaqEnable() returns true.
        navigationView.menu.findItem(R.id.item_1)
            .isVisible = appData.getFaqEnable()
        // The title is s_changes when latestVersion equals "1.00k" and s_update otherwise.
        // checkForUpdate uses the same comparison to decide whether to open the update page.
        navigationView.menu.findItem(R.id.item_5)
            .title = getString(
            if (appData.latestVersion == "1.00k") R.string.s_changes else R.string.s_update
        )
    }

    /**
     * Back handling goes in three steps. An open drawer is closed first. On a non-default tab
     * isDefaultTab switches to the default tab. Only on the default tab does the ad dialog run, and
     * the activity closes only when its callback fires.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
            return
        }
        // Only the default tab lets back proceed. On any other tab the press ends at the switch to
        // the default tab.
        if (!body.isDefaultTab()) return
        showDialogAd1(appData.ad_main_d_1) { super.onBackPressed() }
    }

    private fun loadBody() {
        // If a fragment with this tag is already present, only the drawer is closed. setData and a
        // second load are skipped, so the body is not added twice.
        val currentFrag = supportFragmentManager.findFragmentByTag(CURRENT_TAG)
        if (currentFrag != null) {
            drawer.closeDrawers()
            return
        }
        body.setData(this)
        // Posting defers the fragment transaction until onCreate has returned. setData runs first,
        // so the body has the activity before it is attached.
        mHandler.post { loader.loadFragments(R.id.x_frame, supportFragmentManager, body, "", "") }
        drawer.closeDrawers()
        // Asks the framework to rebuild the options menu.
        invalidateOptionsMenu()
    }

    override fun onActivityResultCallback(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK result for request code 501 with non-null data reaches the innermost
        // block.
        if (resultCode == RESULT_OK) {
            if (requestCode == 501) {
                if (data != null) {
                    val extras = data.extras
                }
            }
        }
    }

    private fun ratingAndReview() {
        // Builds the rating prompt from four string resources. The setters below style it, and
        // register is called last, after all settings are in place.
        val rate = RatingAndReview(
            this,
            R.string.s_rating_message,
            R.string.s_later,
            R.string.s_already_done,
            R.string.s_sure
        )
        rate.setDelayDuration(5)
        rate.avoidFirstDay()
        rate.setAgreeTextColor(R.color.c_white_1)
        rate.setLaterTextColor(R.color.c_red_6)
        rate.setDoneTextColor(R.color.c_red_6)
        rate.setMessageColor(R.color.c_p_text_1)
        rate.setAgreeButtonResource(R.drawable.d_button_3)
        rate.setLaterButtonColor(R.color.c_white_1)
        rate.setDoneButtonColor(R.color.c_white_1)
        rate.setBackgroundColor(R.color.c_white_1)
        rate.setLaterBold()
        rate.setDoneBold()
        rate.register()
    }

    /**
     * Returns the same instance as the public transitions property, for callers that use the
     * function form.
     */
    fun transitions(): Transitions {
        return this.transitions
    }

    private fun checkForUpdate() {
        // 1000 * 5 gives a delay of 5000 passed to executeHandler. The isFinishing check keeps the
        // update page from opening if the activity is closing when the delay ends.
        if (appData.latestVersion != "1.00k") Tools.executeHandler(
            object : ActionPerformer {
                override fun perform() {
                    if (!isFinishing) caller.openAppUpdatePage(this@MainActivity)
                }
            }, 1000 * 5
        )
    }

    /**
     * Because of this, the icon is visible only while offline. Going offline sets the inactive
     * image before showing the icon, and coming back online hides it and resets the image to
     * active.
     */
    override fun onNetworkStatusChanged(context: Context?, status: Boolean) {
        if (status) {
            if (internetIcon != null) internetIcon!!.visibility = View.GONE
            if (internetIcon != null) internetIcon!!.setImageResource(R.mipmap.i_net_active)
        } else {
            if (internetIcon != null) internetIcon!!.setImageResource(R.mipmap.i_net_inactive)
            if (internetIcon != null) internetIcon!!.visibility = View.VISIBLE
        }
    }

    override fun buildIronSourceConfig() {
        // Passes the IronSource test-suite flag from UserPref.AdTestMode and the id from the
        // s_is_id string resource.
        onIronSourceInitialise(
            UserPref.AdTestMode.IRON_SOURCE.isTestSuiteMode(),
            getString(R.string.s_is_id)
        )
    }

    override fun initAdLayouts() {
        // ad1, ad2 and ad4 are created only while null, so repeated calls keep existing providers.
        // ad3 instead goes through buildUninitializedAdObjectForValidAdvertiser on each call and
        // is assigned in its callback.
        if (ad1 == null) ad1 = ad1Listener?.initBanner()
        if (ad2 == null) ad2 = ad2Listener?.initBanner()
        buildUninitializedAdObjectForValidAdvertiser(ad3,
            toolbarBannerView as ViewGroup,
            tools,
            appData.ad_main_b_1,
            this.appData.getAdStyle(appData.ad_main_b_1.adSize)
        ) { ad3 = it }
        if (ad4 == null) ad4 = ad4Listener?.initBanner()
    }

    /**
     * Does nothing while ad1 is null. It hides the layout when the slot cannot load now or has no
     * advertiser; otherwise it requests a banner and gives its view to the provider. onError and
     * onLoaded both call setCurrentTimeIn_timer_counter, so a failed request records the time
     * exactly as a loaded one does.
     */
    override fun postStartServingBannerAd1() {
        ad1?.let {
            if (appData.ad_point_b_1.canLoadAdNow()) {
                appData.ad_point_b_1.advertiser?.let { advertiser ->
                    it.setAdView(
                        AdProvider.getBannerAd(
                            appData.isTestingAd(advertiser),
                            appData.ad_point_b_1.placementId,
                            getString(R.string.s_fb_ad_qa), this, advertiser,
                            object : BannerAdsListener {
                                override fun onError(errorCode: String, errorMessage: String) {
                                    appData.ad_point_b_1.setCurrentTimeIn_timer_counter()
                                }

                                override fun onLoaded() {
                                    appData.ad_point_b_1.setCurrentTimeIn_timer_counter()
                                }

                                override fun onClicked() {
                                }

                                override fun onLoggingImpression() {
                                }
                            }, it, this.appData.ad_point_b_1
                        )
                    )
                } ?: it.hideLayout(true)
            } else it.hideLayout(true)
        }
    }

    /**
     * Same flow as postStartServingBannerAd1, using the ad2 provider and the ad_spin_b_1 slot.
     */
    override fun postStartServingBannerAd2() {
        ad2?.let {
            if (appData.ad_spin_b_1.canLoadAdNow()) {
                appData.ad_spin_b_1.advertiser?.let { advertiser ->
                    it.setAdView(
                        AdProvider.getBannerAd(
                            appData.isTestingAd(advertiser),
                            appData.ad_spin_b_1.placementId,
                            getString(R.string.s_fb_ad_qa), this, advertiser,
                            object : BannerAdsListener {
                                override fun onError(errorCode: String, errorMessage: String) {
                                    appData.ad_spin_b_1.setCurrentTimeIn_timer_counter()
                                }

                                override fun onLoaded() {
                                    appData.ad_spin_b_1.setCurrentTimeIn_timer_counter()
                                }

                                override fun onClicked() {
                                }

                                override fun onLoggingImpression() {
                                }
                            }, it, this.appData.ad_spin_b_1
                        )
                    )
                } ?: it.hideLayout(true)
            } else it.hideLayout(true)
        }
    }

    /**
     * Same flow as postStartServingBannerAd1, using the toolbar's ad3 provider and the ad_main_b_1
     * slot.
     */
    override fun postStartServingBannerAd3() {
        ad3?.let {
            if (appData.ad_main_b_1.canLoadAdNow()) {
                appData.ad_main_b_1.advertiser?.let { advertiser ->
                    it.setAdView(
                        AdProvider.getBannerAd(
                            appData.isTestingAd(advertiser),
                            appData.ad_main_b_1.placementId,
                            getString(R.string.s_fb_ad_qa), this, advertiser,
                            object : BannerAdsListener {
                                override fun onError(errorCode: String, errorMessage: String) {
                                    appData.ad_main_b_1.setCurrentTimeIn_timer_counter()
                                }

                                override fun onLoaded() {
                                    appData.ad_main_b_1.setCurrentTimeIn_timer_counter()
                                }

                                override fun onClicked() {
                                }

                                override fun onLoggingImpression() {
                                }
                            }, it, this.appData.ad_main_b_1
                        )
                    )
                } ?: it.hideLayout(true)
            } else it.hideLayout(true)
        }
    }

    /**
     * Same flow as postStartServingBannerAd1, using the ad4 provider and the ad_spin_b_2 slot.
     */
    override fun postStartServingBannerAd4() {
        ad4?.let {
            if (appData.ad_spin_b_2.canLoadAdNow()) {
                appData.ad_spin_b_2.advertiser?.let { advertiser ->
                    it.setAdView(
                        AdProvider.getBannerAd(
                            appData.isTestingAd(advertiser),
                            appData.ad_spin_b_2.placementId,
                            getString(R.string.s_fb_ad_qa), this, advertiser,
                            object : BannerAdsListener {
                                override fun onError(errorCode: String, errorMessage: String) {
                                    appData.ad_spin_b_2.setCurrentTimeIn_timer_counter()
                                }

                                override fun onLoaded() {
                                    appData.ad_spin_b_2.setCurrentTimeIn_timer_counter()
                                }

                                override fun onClicked() {
                                }

                                override fun onLoggingImpression() {
                                }
                            }, it, this.appData.ad_spin_b_2
                        )
                    )
                } ?: it.hideLayout(true)
            } else it.hideLayout(true)
        }
    }

    /**
     * Each call is null-safe, so only providers that were actually created are destroyed;
     * stopServingBanner below follows the same pattern.
     */
    override fun destroyServingBanner() {
        ad1?.destroyBanner()
        ad2?.destroyBanner()
        ad3?.destroyBanner()
        ad4?.destroyBanner()
    }

    override fun stopServingBanner() {
        ad1?.stopBanner()
        ad2?.stopBanner()
        ad3?.stopBanner()
        ad4?.stopBanner()
    }

    /**
     * Destroys whichever interstitial providers exist, skipping null ones.
     */
    override fun destroyServingInterstitial() {
        interstitial_double_i_1?.destroyInterstitial()
        interstitial_congo_i_1?.destroyInterstitial()
    }

    /**
     * No request is made when the slot has no valid ad object, cannot load now, or has no
     * advertiser. Ad events go to the shared doubleUpAdListener, and the provider is stored only
     * from onLoad.
     */
    override fun initInterstitialAd1() {
        val adObject = appData.ad_double_i_1.validAdObject
        if (adObject != null) {
            if (adObject.canLoadAdNow()) {
                adObject.advertiser?.let { advertiser ->
                    AdProvider.getInterstitialAd(
                        appData.isTestingAd(advertiser),
                        adObject.placementId,
                        getString(R.string.s_fb_ad_qa), this,
                        advertiser, doubleUpAdListener,
                        adObject.pageName, adObject.adName,
                        provider = object : InterstitialAdCallbackProvider {
                            // The callback's adObject parameter shadows the outer one. The
                            // provider wraps the object and listener that the library passes in.
                            override fun onLoad(adObject: AdObject?, listener: AdObjectListener?) {
                                interstitial_double_i_1 = InterstitialAdObjectProvider(adObject, listener)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Applies the same checks as initInterstitialAd1 to ad_congo_i_1, but supplies its own
     * listener that clears the stored provider.
     */
    override fun initInterstitialAd2() {
        val adObject = appData.ad_congo_i_1.validAdObject
        if (adObject != null) {
            if (adObject.canLoadAdNow()) {
                adObject.advertiser?.let { advertiser ->
                    AdProvider.getInterstitialAd(
                        appData.isTestingAd(advertiser),
                        adObject.placementId,
                        getString(R.string.s_fb_ad_qa), this,
                        advertiser, object : InterstitialAdsListener {
                            override fun onDisplayed() {
                            }

                            // Destroys and drops the provider once the ad is dismissed, so
                            // interstitial_congo_i_1 is null again.
                            override fun onDismissed() {
                                interstitial_congo_i_1?.destroyInterstitial()
                                interstitial_congo_i_1 = null
                            }

                            override fun onError(errorCode: String, errorMessage: String) {
                                // Calls checkAndResetPerDayLimit with false here; onLoaded calls
                                // it with true. The provider is then released exactly as on
                                // dismissal.
                                adObject.checkAndResetPerDayLimit(false)
                                interstitial_congo_i_1?.destroyInterstitial()
                                interstitial_congo_i_1 = null
                            }

                            override fun onLoaded() {
                                adObject.checkAndResetPerDayLimit(true)
                            }

                            override fun onClicked() {
                            }
                        },
                        adObject.pageName, adObject.adName,
                        provider = object : InterstitialAdCallbackProvider {
                            override fun onLoad(adObject: AdObject?, listener: AdObjectListener?) {
                                interstitial_congo_i_1 = InterstitialAdObjectProvider(adObject, listener)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Always false for this screen.
     */
    override fun showStartIoInterstitialAdOnBackPress() = false

    /**
     * Applies the same checks as initInterstitialAd1 to the ad_gift_r_1 slot and passes
     * rewardAdListener for events; the provider is stored only from onLoad.
     */
    override fun initRewardAd1() {
        val adObject = appData.ad_gift_r_1.validAdObject
        if (adObject != null) {
            if (adObject.canLoadAdNow()) {
                adObject.getAdvertiser()?.let { advertiser ->
                    AdProvider.getRewardAd(
                        appData.isTestingAd(advertiser),
                        adObject.placementId,
                        getString(R.string.s_fb_ad_qa), this,
                        advertiser, rewardAdListener,
                        adObject.pageName, adObject.adName,
                        provider = object : RewardAdCallbackProvider {
                            override fun onLoad(adObject: AdObject?, listener: AdObjectListener?) {
                                reward_gift_r_1 = RewardAdObjectProvider(adObject, listener)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Releases the reward provider if one was loaded.
     */
    override fun destroyServingReward() {
        reward_gift_r_1?.destroyReward()
    }
}
