/*
 * Function object that stores each banner ad provider it receives into a shared reference,
 * replacing any earlier value.
 */
package com.syvolor.machine.page.fragment

import com.syvolor.ads.util.item.BannerAdObjectProvider
import kotlin.jvm.internal.Ref

class BannerAdSetterOne(private val ad2: Ref.ObjectRef<BannerAdObjectProvider>) : (BannerAdObjectProvider) -> Unit {

    override fun invoke(it: BannerAdObjectProvider) {
        ad2.element = it
    }
}
