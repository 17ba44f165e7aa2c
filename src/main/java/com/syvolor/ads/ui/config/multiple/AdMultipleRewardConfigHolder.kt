/*
 * Groups one reward-ad config holder per advertiser. All holders share the same preferences, ad
 * name and page name. The group answers which holder may load an ad, and resets every holder's
 * daily show count. Holders are created by initArray, or on the first resetPerDayLimit call when
 * the array is still empty.
 */
package com.syvolor.ads.ui.config.multiple

import android.content.SharedPreferences
import com.syvolor.ads.ui.config.single.AdRewardConfigHolder
import com.syvolor.ads.util.AdEnum.Advertiser
import com.syvolor.ads.util.BaseAppData
import com.syvolor.common.preference.PrefParser

class AdMultipleRewardConfigHolder(
        private val isReleaseMode: Boolean,
        private val baseAppData: BaseAppData,
        private val pref: SharedPreferences,
        private val prefEditor: SharedPreferences.Editor,
        private val adName: String, private val pageName: String) : PrefParser() {

    var array = arrayOf<AdRewardConfigHolder>()
        private set

    fun initArray(size: Int): Array<AdRewardConfigHolder> {
        // Replaces any previous array. Each holder gets adName as its preference-key prefix.
        array = Array(size) { AdRewardConfigHolder(isReleaseMode, baseAppData, pref, prefEditor, adName, pageName) }
        return array
    }

    /**
     * Scans in array order and returns the first holder whose canLoadAd is true. Returns null when
     * the array is empty or no holder qualifies.
     */
    val validAdObject: AdRewardConfigHolder? get() {
        var validHolder: AdRewardConfigHolder? = null
        for (item in array) {
            if (item.canLoadAd()) {
                validHolder = item
                break
            }
        }
        return validHolder
    }

    fun resetPerDayLimit() {
        if (array.isEmpty()) {
            // With no holders yet, builds one per Advertiser value in declaration order, so array
            // index matches enum order.
            Advertiser.values().let {
                initArray(it.size)
                it.forEachIndexed { index, advertiser ->
                    array[index].let {
                        // The id must be set before resetting, because the holder's preference
                        // keys are computed lazily from advertiserId on first counter access.
                        it.advertiserId = advertiser.id
                        it.resetPerDayLimit()
                    }
                }
            }
        } else {
            array.forEach {
                it.resetPerDayLimit()
            }
        }
    }

}
