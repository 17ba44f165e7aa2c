package com.syvolor.ads.util.item

import android.view.View
import android.view.ViewGroup
import com.syvolor.ads.ui.config.multiple.AdMultipleStyleHolder
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.common.R
import com.syvolor.common.attrs.Tools

/**
 * Builds the slot for holder into view and hands it to onBuilt before returning. An existing
 * slot is kept as it is. A holder without a valid advertiser, or whose advertiser has no style
 * entry, builds nothing and hides view. Otherwise view's content is replaced by a fresh
 * l_item_ad, styled for the holder's advertiser and size.
 */
fun buildUninitializedAdObjectForValidAdvertiser(
    existing: BannerAdObjectProvider?,
    view: ViewGroup,
    tools: Tools,
    holder: AdBannerConfigHolder,
    style: AdMultipleStyleHolder,
    onBuilt: (BannerAdObjectProvider) -> Unit
) {
    if (existing != null) return
    val advertiser = holder.advertiser
    if (advertiser == null || style.getValidAdStyleObject(advertiser) == null) {
        view.visibility = View.GONE
        return
    }
    view.removeAllViews()
    val item = tools.inflateView(view.context, R.layout.l_item_ad, view)
    view.addView(item)
    view.visibility = View.VISIBLE
    val provider = BannerAdObjectProvider(item, tools)
    provider.setStyle(holder.adSize, style, advertiser)
    onBuilt(provider)
}
