package com.syvolor.ads.util.item

/**
 * Holds what a provider built for one request: an SDK ad or ad view, or for networks that address
 * ads by unit id, the id string.
 */
class AdObject(val ad: Any?)
