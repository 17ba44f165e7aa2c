/*
 * Contract for a screen that may supply a banner ad provider, or null.
 */
package com.syvolor.machine.util

import com.syvolor.ads.util.item.BannerAdObjectProvider

interface FragmentAds {
    fun initBanner(): BannerAdObjectProvider?
}
