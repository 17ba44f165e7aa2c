package com.syvolor.ads.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import com.syvolor.ads.provider.AdProvider
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.ui.config.single.AdDialogConfigHolder
import com.syvolor.ads.ui.config.single.AdInterstitialConfigHolder
import com.syvolor.ads.ui.config.single.AdRewardConfigHolder
import com.syvolor.ads.util.BaseAppData
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.common.R
import com.syvolor.common.page.BaseActivity
import com.syvolor.common.page.BaseApp
import com.ironsource.mediationsdk.IronSource
import com.startapp.sdk.ads.splash.SplashConfig
import com.startapp.sdk.adsbase.StartAppAd

/**
 * Activity base of the ads library. Subclasses build and serve their own slots through the hooks
 * below; this class decides when: prepared banners are served on resume (or at once, posted, when
 * already resumed), stopped on pause and destroyed with the activity. Failures it catches go to
 * onException.
 */
abstract class AdSupportActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Banner slots (1 to 4) given to prepareBannerAdN, served on every resume.
     */
    private val preparedBanners = mutableSetOf<Int>()

    abstract fun initAdLayouts()
    abstract fun postStartServingBannerAd1()
    abstract fun postStartServingBannerAd2()
    abstract fun postStartServingBannerAd3()
    abstract fun postStartServingBannerAd4()
    abstract fun initInterstitialAd1()
    abstract fun initInterstitialAd2()
    abstract fun initRewardAd1()
    abstract fun stopServingBanner()
    abstract fun destroyServingBanner()
    abstract fun destroyServingInterstitial()
    abstract fun destroyServingReward()
    abstract fun buildIronSourceConfig()
    abstract fun showStartIoInterstitialAdOnBackPress(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            buildIronSourceConfig()
        } catch (e: Exception) {
            onException(e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (BaseAppData.IRON_SOURCE) {
                IronSource.onResume(this)
            }
            preparedBanners.forEach { serveBanner(it) }
        } catch (e: Exception) {
            onException(e)
        }
    }

    override fun onPause() {
        try {
            stopServingBanner()
            if (BaseAppData.IRON_SOURCE) {
                IronSource.onPause(this)
            }
        } catch (e: Exception) {
            onException(e)
        }
        super.onPause()
    }

    override fun onDestroy() {
        try {
            destroyServingBanner()
            destroyServingInterstitial()
            destroyServingReward()
        } catch (e: Exception) {
            onException(e)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (showStartIoInterstitialAdOnBackPress()) {
            try {
                StartAppAd.onBackPressed(this)
            } catch (e: Exception) {
                onException(e)
            }
        }
        super.onBackPressed()
    }

    fun prepareBannerAd1(holder: AdBannerConfigHolder) {
        prepareBanner(1)
    }

    fun prepareBannerAd2(holder: AdBannerConfigHolder) {
        prepareBanner(2)
    }

    fun prepareBannerAd3(holder: AdBannerConfigHolder) {
        prepareBanner(3)
    }

    fun prepareBannerAd4(holder: AdBannerConfigHolder) {
        prepareBanner(4)
    }

    /**
     * Builds the slot layouts now. Serving waits for onResume; when the activity is already
     * resumed it is posted, so a fragment's own initAdLayouts call runs first.
     */
    private fun prepareBanner(slot: Int) {
        preparedBanners.add(slot)
        try {
            initAdLayouts()
        } catch (e: Exception) {
            onException(e)
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            handler.post {
                try {
                    serveBanner(slot)
                } catch (e: Exception) {
                    onException(e)
                }
            }
        }
    }

    private fun serveBanner(slot: Int) {
        when (slot) {
            1 -> postStartServingBannerAd1()
            2 -> postStartServingBannerAd2()
            3 -> postStartServingBannerAd3()
            4 -> postStartServingBannerAd4()
        }
    }

    /**
     * The load is requested at once. Counting the opportunity afterwards makes a gap of N load on
     * every N-th call.
     */
    fun prepareInterstitialAd1(holder: AdInterstitialConfigHolder?) {
        try {
            initInterstitialAd1()
            holder?.incrementPerDayLimit()
        } catch (e: Exception) {
            onException(e)
        }
    }

    fun prepareInterstitialAd2(holder: AdInterstitialConfigHolder?) {
        try {
            initInterstitialAd2()
            holder?.incrementPerDayLimit()
        } catch (e: Exception) {
            onException(e)
        }
    }

    fun prepareRewardAd1(holder: AdRewardConfigHolder?) {
        try {
            initRewardAd1()
            holder?.incrementPerDayLimit()
        } catch (e: Exception) {
            onException(e)
        }
    }

    /**
     * When the holder allows it, a dialog shows its banner and counts toward the per-day limit;
     * onClose runs once the user closes the dialog. Otherwise onClose runs at once.
     */
    fun showDialogAd1(holder: AdDialogConfigHolder, onClose: () -> Unit) {
        val advertiser = holder.advertiser
        if (!holder.canLoadAdNow() || advertiser == null) {
            onClose()
            return
        }
        try {
            val item = tools.inflateView(this, R.layout.l_item_ad, null)
            val provider = BannerAdObjectProvider(item, tools)
            provider.setAdView(
                AdProvider.getBannerAd(
                    !(application as AdBaseApp).isReleaseMode(),
                    holder.placementId,
                    getString(R.string.s_fb_ad_qa),
                    this,
                    advertiser,
                    null,
                    provider,
                    holder
                )
            )
            holder.checkAndResetPerDayLimit(true)
            AlertDialog.Builder(this)
                .setView(item)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener {
                    provider.destroyBanner()
                    onClose()
                }
                .show()
        } catch (e: Exception) {
            onException(e)
            onClose()
        }
    }

    /**
     * Call before setContentView. Nothing is shown when disabled.
     */
    fun showStartIoSplash(
        disabled: Boolean,
        activity: Activity,
        savedInstanceState: Bundle?,
        theme: SplashConfig.Theme,
        appName: String,
        logoRes: Int,
        orientation: SplashConfig.Orientation
    ) {
        if (disabled) return
        try {
            StartAppAd.showSplash(
                activity,
                savedInstanceState,
                SplashConfig()
                    .setTheme(theme)
                    .setAppName(appName)
                    .setLogo(logoRes)
                    .setOrientation(orientation)
            )
        } catch (e: Exception) {
            onException(e)
        }
    }

    /**
     * Starts IronSource with the app key; with testSuite its test suite opens as well.
     */
    fun onIronSourceInitialise(testSuite: Boolean, appKey: String) {
        if (!BaseAppData.IRON_SOURCE) return
        try {
            IronSource.init(this, appKey)
            if (testSuite) {
                IronSource.launchTestSuite(this)
            }
        } catch (e: Exception) {
            onException(e)
        }
    }

    /**
     * Switches to the other language. With restart the activity is recreated in place; otherwise
     * activityClass starts as a new task and this activity finishes.
     */
    fun setNewLocale(restart: Boolean, activityClass: Class<*>) {
        BaseApp.localeManager.setNewLocale(this, BaseApp.localeManager.switchingLanguage)
        if (restart) {
            recreate()
            return
        }
        val intent = Intent(this, activityClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
