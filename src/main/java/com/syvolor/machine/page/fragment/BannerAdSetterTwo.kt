/*
 * Callback that writes the given banner ad provider into the ad4 reference cell, overwriting what
 * it held.
 */
package com.syvolor.machine.page.fragment

import com.syvolor.ads.util.item.BannerAdObjectProvider
import kotlin.jvm.internal.Ref

class BannerAdSetterTwo(private val ad4: Ref.ObjectRef<BannerAdObjectProvider>) : (BannerAdObjectProvider) -> Unit {

    override fun invoke(it: BannerAdObjectProvider) {
        ad4.element = it
    }
}
