package com.syvolor.ads.ui.config.single

import android.content.SharedPreferences
import com.syvolor.ads.util.BaseAppData

/**
 * A banner slot shown in a dialog, with a per-day limit on top of the banner's wait time. Its keys
 * have no advertiser part, so the counter reset that runs before the config loads uses the same key
 * as everything after it.
 */
class AdDialogConfigHolder(
    isReleaseMode: Boolean,
    baseAppData: BaseAppData,
    private val pref: SharedPreferences,
    private val prefEditor: SharedPreferences.Editor,
    adPrefName: String,
    pageName: String
) : AdBannerConfigHolder(isReleaseMode, baseAppData, pref, prefEditor, adPrefName, pageName) {

    private val MAX_COUNTER = "ad_${adPrefName}_max_counter"

    // -1 means no limit
    var perDayLimit = 0

    // Shows counted today
    var max_counter: Int
        get() = parseInt(pref, MAX_COUNTER)
        set(value) = saveInt(prefEditor, MAX_COUNTER, value)

    /**
     * The banner conditions, and fewer than perDayLimit shows today (a limit of 3 allows max_counter
     * values 0, 1 and 2).
     */
    override fun canLoadAdNow(): Boolean {
        return super.canLoadAdNow() && (perDayLimit == -1 || max_counter <= perDayLimit - 1)
    }

    /**
     * A shown ad counts toward the daily limit and restarts the wait time; otherwise nothing
     * changes.
     */
    fun checkAndResetPerDayLimit(isShown: Boolean) {
        if (isShown) {
            max_counter++
            setCurrentTimeIn_timer_counter()
        }
    }

    fun resetPerDayLimit() {
        max_counter = 0
    }
}
