package com.syvolor.ads.util.callback

import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.AdObjectListener

/**
 * Loads the ad held by adObject; listener is passed alongside for the result.
 */
internal interface RewardAdCallbackProvider {
    fun onLoad(adObject: AdObject, listener: AdObjectListener)
}
