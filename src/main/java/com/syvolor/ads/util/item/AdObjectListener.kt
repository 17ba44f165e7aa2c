package com.syvolor.ads.util.item

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener

/**
 * Keeps the display listener of a Start.io ad, so the ad can be shown later with it. Null for
 * every other network.
 */
class AdObjectListener(val displayListener: AdDisplayListener?)
