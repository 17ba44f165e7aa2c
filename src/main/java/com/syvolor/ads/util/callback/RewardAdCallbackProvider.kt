package com.syvolor.ads.util.callback

import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.AdObjectListener

/**
 * Receives the rewarded ad a provider has requested. Providers pass null for both when no ad was
 * requested, and null for listener when they have none.
 */
interface RewardAdCallbackProvider {
    fun onLoad(adObject: AdObject?, listener: AdObjectListener?)
}
