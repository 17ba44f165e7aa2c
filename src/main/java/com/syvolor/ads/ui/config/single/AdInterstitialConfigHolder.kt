/*
 * Tracks one interstitial slot for one advertiser: shows today, time of the last show, and load
 * opportunities since the last load. The counters live in SharedPreferences under keys fixed on
 * first use, so advertiserId must be set before any counter is read. incrementPerDayLimit counts
 * an opportunity, checkAndResetPerDayLimit records the outcome, and canLoadAdNow combines the
 * rules.
 */
package com.syvolor.ads.ui.config.single

import android.content.SharedPreferences
import com.syvolor.ads.util.AdEnum.Advertiser
import com.syvolor.ads.util.BaseAppData
import com.syvolor.ads.util.item.InterstitialAdObjectProvider
import com.syvolor.common.preference.PrefParser
import com.syvolor.values.AndroidAPI

class AdInterstitialConfigHolder(
    private val isReleaseMode: Boolean,
    baseAppData: BaseAppData,
    private val pref: SharedPreferences,
    private val prefEditor: SharedPreferences.Editor,
    adPrefName: String,
    val pageName: String
) : PrefParser() {

    var advertiserId = 0
    var placementId = ""
    var adName = ""
    var isEnabled = false
    var perDayLimit = 0
    var waitTime : Long = 0
    /**
     * -1 disables the gap. Otherwise a load is due when interval_counter equals gapPerAd - 1; with
     * a gap of 3, that happens once the counter holds 2.
     */
    var gapPerAd = 0

    // Preference keys include the advertiser when it is known
    private val INTERVAL_COUNTER by lazy {
        // A key built while advertiserId is still unknown keeps the plain form for this holder's
        // lifetime.
        advertiser?.let { "ad_${it.advertiser}_${adPrefName}_interval_counter" }
            ?: "ad_${adPrefName}_interval_counter"
    }
    private val TIMER_COUNTER by lazy {
        advertiser?.let { "ad_${it.advertiser}_${adPrefName}_timer_counter" }
            ?: "ad_${adPrefName}_timer_counter"
    }
    private val MAX_COUNTER by lazy {
        advertiser?.let { "ad_${it.advertiser}_${adPrefName}_max_counter" }
            ?: "ad_${adPrefName}_max_counter"
    }

    val advertiser: Advertiser?
        get() {
            return when (advertiserId) {
                Advertiser.FACEBOOK.id -> Advertiser.FACEBOOK
                Advertiser.ADMOB.id -> Advertiser.ADMOB
                Advertiser.IRON_SOURCE.id -> Advertiser.IRON_SOURCE
                // below KitKat the MoPub id resolves to Facebook
                Advertiser.MOPUB.id -> if (AndroidAPI.IS_BELOW_KITKAT_1) Advertiser.FACEBOOK else Advertiser.MOPUB
                Advertiser.START_IO.id -> Advertiser.START_IO
                Advertiser.APP_LOVIN.id -> Advertiser.APP_LOVIN
                Advertiser.QUREKA.id -> Advertiser.QUREKA
                else -> null
            }
        }

    /**
     * Checks the daily limit only. A perDayLimit of 0 never loads and -1 always does; gap and wait
     * time are ignored.
     */
    fun canLoadAd(): Boolean {
        return if (isReleaseMode && isEnabled) {
            max_counter <= perDayLimit - 1 || perDayLimit == -1
        } else {
            false
        }
    }

    fun canLoadAdNow(adObject: InterstitialAdObjectProvider? = null) : Boolean {
        return if (isReleaseMode && isEnabled) {
            // A load is due only when the counter sits exactly at gapPerAd - 1 or the gap is -1.
            // Then the daily limit, the elapsed wait time and a null adObject must all hold as
            // well.
            if (interval_counter == gapPerAd -1 || gapPerAd == -1) {
                val canLoadAd = max_counter <= perDayLimit - 1 || perDayLimit == -1
                canLoadAd && canShowInterstitialNow(timer_counter, waitTime) && adObject == null
            } else false
        } else {
            false
        }
    }

    private fun canShowInterstitialNow(timer : Long, waitTime : Long) : Boolean {
        val elapsedDuration = AdSupportTimeUtil.getDurationSpentFromCurrentTime(timer)
        return AdSupportTimeUtil.durationElapsedFromTimer(elapsedDuration, waitTime)
    }

    var interval_counter: Int
        get() = parseInt(pref, INTERVAL_COUNTER)
        set(value) = saveInt(prefEditor, INTERVAL_COUNTER, value)

    var timer_counter: Long
        get() = parseLong(pref, TIMER_COUNTER)
        set(value) = saveLong(prefEditor, TIMER_COUNTER, value)

    var max_counter: Int
        get() = parseInt(pref, MAX_COUNTER)
        set(value) = saveInt(prefEditor, MAX_COUNTER, value)

    fun setCurrentTimeInWaitTime() {
        timer_counter = AdSupportTimeUtil.currentMilli
    }

    fun checkAndResetPerDayLimit(isShown: Boolean) {
        // A counter at or past the gap resets to 0 whether or not the ad was shown.
        if (interval_counter >= gapPerAd - 1) {
            interval_counter = 0
        }
        if (isShown) {
            max_counter++
            setCurrentTimeInWaitTime()
        }
    }

    fun incrementPerDayLimit() {
        // Counts up to gapPerAd - 1 and stays there. With a gap of 3, successive calls give 1, 2,
        // 2.
        if (interval_counter >= gapPerAd - 1) {
            interval_counter = gapPerAd - 1
        } else {
            interval_counter++
        }
    }

    /**
     * Only the show count is zeroed; the interval and timer counters keep their values.
     */
    fun resetPerDayLimit() {
        max_counter = 0
    }

}
