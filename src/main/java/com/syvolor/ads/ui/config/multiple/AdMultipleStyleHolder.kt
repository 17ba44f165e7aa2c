package com.syvolor.ads.ui.config.multiple

import com.syvolor.ads.ui.config.single.AdStyleConfigHolder
import com.syvolor.ads.util.AdEnum.Advertiser

/**
 * The slot styles for one group of ad sizes, one entry per advertiser.
 */
class AdMultipleStyleHolder {

    var array = arrayOf<AdStyleConfigHolder>()
        private set

    fun initArray(size: Int): Array<AdStyleConfigHolder> {
        array = Array(size) { AdStyleConfigHolder() }
        return array
    }

    /**
     * Returns the first enabled style for the advertiser, or null when there is none (the slot is
     * then hidden).
     */
    fun getValidAdStyleObject(advertiser: Advertiser): AdStyleConfigHolder? {
        for (item in array) {
            if (item.isEnabled && item.advertiserId == advertiser.id) {
                return item
            }
        }
        return null
    }

}
