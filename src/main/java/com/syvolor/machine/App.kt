/*
 * Installs MultiDex on attach, then in onCreate caches UserPref and builds the Firebase event
 * client, Glide image loader and Downloader. buildAdConfigs passes ad settings read from UserPref,
 * plus the downloader and image loader, to the base class's ad setup. getAppData fills the
 * UserPref cache lazily; clearAppData, also run on terminate, empties it and destroys the event
 * client.
 */
package com.syvolor.machine

import android.content.Context
import androidx.multidex.MultiDex
import com.syvolor.ads.sdk.qureka.QurekaSdk
import com.syvolor.ads.ui.AdBaseApp
import com.syvolor.ads.util.AdEnum
import com.syvolor.common.lib.GlideImageLoader
import com.syvolor.common.net.download.Downloader
import com.syvolor.common.util.ShareOptions
import com.syvolor.firebase.analytics.FirebaseEventClient
import com.syvolor.machine.util.Caller
import com.syvolor.machine.util.UserPref

class App : AdBaseApp() {

    lateinit var glideImageLoader: GlideImageLoader
    lateinit var downloader : Downloader

    val caller = Caller()
    private var appData:UserPref?=null

    var share:ShareOptions = ShareOptions()
        private set

    private val gaid = listOf("YOUR-TEST-DEVICE-GAID")

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        getAppData()
        FirebaseEventClient.getInstance(this)
        glideImageLoader = GlideImageLoader(this, 0)
        downloader = Downloader(this,packageName,R.color.c_p_custom_tab_toolbar_1, R.color.c_p_custom_tab_toolbar_1)
    }

    override fun isReleaseMode(): Boolean = getAppData().isReleaseMode()
    /**
     * Must run after onCreate, because downloader and glideImageLoader are lateinit and throw if
     * read before they are assigned.
     */
    fun buildAdConfigs(context: Context){
        buildStartIOConfig(context,R.integer.s_startio_app_id,getAppData().startIOSplashDisabled,
            getAppData().startIOReturnAdEnabled,getAppData().startIOAutostitialSecondGap,
            getAppData().startIOAutostitialActivityGap,getAppData().isTestingAd(AdEnum.Advertiser.START_IO))

        buildQurekaConfig(getAppData().isTestingAd(AdEnum.Advertiser.QUREKA),downloader, glideImageLoader,tools)
    }

    override fun onTerminate() {
        clearAppData()
        QurekaSdk.destroy()
        super.onTerminate()
    }

    fun clearAppData() {
        getAppData().clear()
        // Clearing the cache makes the next getAppData call fetch UserPref again.
        appData = null
        FirebaseEventClient.getInstance(this).destroy()
    }

    fun getAppData():UserPref{
        if (appData==null){ appData = UserPref.getInstance(this) }
        // The !! cannot fail here, since the branch above has just assigned a value.
        return appData!!
    }
}
