package com.syvolor.ads.util

import android.content.Context
import android.content.SharedPreferences
import com.syvolor.ads.ui.config.multiple.AdMultipleStyleHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.common.preference.PrefEncryptParser
import com.syvolor.values.model.AppModel

/**
 * Base of the app's preferences: the preference file named prefName and the values the remote
 * config sets. The four flags give the values of isLicenseCheck, isStoreCheck, promoteIsVisible
 * and isMandatoryUpdate until the config sets them. Only the Start.io values are kept in the
 * preferences, since they are applied at start before the config loads; the rest live in memory.
 *
 * Nothing here calls isReleaseModeEnabled during construction: a subclass's fields are not set up
 * yet at that point.
 */
abstract class BaseAppData(
    context: Context,
    prefName: String,
    licenseCheck: Boolean,
    storeCheck: Boolean,
    promoteVisible: Boolean,
    mandatoryUpdate: Boolean
) : PrefEncryptParser() {

    companion object {
        // SDKs in use; the destroy calls for an SDK's ads run only while its flag is set
        var FACEBOOK = true
        var APP_LOVIN = true
        var MOPUB = true
        var IRON_SOURCE = true
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    private val prefsEditor: SharedPreferences.Editor = prefs.edit()

    //Key
    private val START_IO_SPLASH_DISABLED = "START_IO_SPLASH_DISABLED"
    private val START_IO_RETURN_AD_ENABLED = "START_IO_RETURN_AD_ENABLED"
    private val START_IO_AUTOSTITIAL_SECOND_GAP = "START_IO_AUTOSTITIAL_SECOND_GAP"
    private val START_IO_AUTOSTITIAL_ACTIVITY_GAP = "START_IO_AUTOSTITIAL_ACTIVITY_GAP"
    private val START_IO_INTERSTITIAL_ON_BACK_PRESS = "START_IO_INTERSTITIAL_ON_BACK_PRESS"

    fun getPrefs(): SharedPreferences {
        return prefs
    }

    fun getPrefsEditor(): SharedPreferences.Editor {
        return prefsEditor
    }

    abstract fun isReleaseModeEnabled(): Boolean

    var isLicenseCheck = licenseCheck
    var isStoreCheck = storeCheck
    var isMandatoryUpdate = mandatoryUpdate

    // "" hides the marker, "Default" shows the bundled image, anything else is an image URL
    var markerImageUrl = ""
    var privacy = ""
    var terms = ""

    // Installer package names accepted by the store check
    val vendors = ArrayList<String>()
    val appList = ArrayList<AppModel>()

    var promoteAppIcon = ""
    var promoteIsVisible = promoteVisible
    var promoteAppPackage = ""

    var latestVersion = ""
    var changes = ""

    //region: Start.io, kept in the preferences
    var startIOSplashDisabled: Boolean
        get() = parseBoolE(prefs, START_IO_SPLASH_DISABLED)
        set(value) = saveBoolE(prefsEditor, START_IO_SPLASH_DISABLED, value)

    var startIOReturnAdEnabled: Boolean
        get() = parseBoolE(prefs, START_IO_RETURN_AD_ENABLED)
        set(value) = saveBoolE(prefsEditor, START_IO_RETURN_AD_ENABLED, value)

    // Seconds between auto interstitials
    var startIOAutostitialSecondGap: Int
        get() = parseIntE(prefs, START_IO_AUTOSTITIAL_SECOND_GAP)
        set(value) = saveIntE(prefsEditor, START_IO_AUTOSTITIAL_SECOND_GAP, value)

    // Activities between auto interstitials
    var startIOAutostitialActivityGap: Int
        get() = parseIntE(prefs, START_IO_AUTOSTITIAL_ACTIVITY_GAP)
        set(value) = saveIntE(prefsEditor, START_IO_AUTOSTITIAL_ACTIVITY_GAP, value)

    var showStartIoInterstitialAdOnBackPress: Boolean
        get() = parseBoolE(prefs, START_IO_INTERSTITIAL_ON_BACK_PRESS)
        set(value) = saveBoolE(prefsEditor, START_IO_INTERSTITIAL_ON_BACK_PRESS, value)
    //endregion

    //region: Ad slot styles
    val ad_all_style_holder = AdMultipleStyleHolder()
    val ad_banner_style_holder = AdMultipleStyleHolder()
    val ad_rectangle_banner_style_holder = AdMultipleStyleHolder()
    val ad_banner_extended_style_holder = AdMultipleStyleHolder()

    /**
     * The style group of a size: banners and medium banners share "Banner", both extended sizes
     * share "BannerExtended".
     */
    fun getAdStyle(adSize: AdSize): AdMultipleStyleHolder {
        return when (adSize) {
            AdSize.ALL -> ad_all_style_holder
            AdSize.BANNER -> ad_banner_style_holder
            AdSize.MEDIUM_BANNER -> ad_banner_style_holder
            AdSize.RECTANGLE_BANNER -> ad_rectangle_banner_style_holder
            AdSize.RECTANGLE_BANNER_EXTENDED -> ad_banner_extended_style_holder
            AdSize.SMALL_BANNER_EXTENDED -> ad_banner_extended_style_holder
        }
    }
    //endregion
}
