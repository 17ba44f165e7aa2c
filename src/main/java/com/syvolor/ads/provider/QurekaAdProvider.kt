package com.syvolor.ads.provider

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.sdk.qureka.QurekaSdk
import com.syvolor.ads.sdk.qureka.view.Qureka3DCircleAdSize
import com.syvolor.ads.sdk.qureka.view.QurekaBannerAdSize
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.item.AdObject
import com.syvolor.ads.util.item.BannerAdObjectProvider

/**
 * Shows a Qureka image of the slot's size, picked at random among the configured range. A tap
 * opens the configured link in the browser.
 */
object QurekaAdProvider {

    fun getBannerAd(
        activity: Activity,
        listener: BannerAdsListener?,
        adObject: BannerAdObjectProvider,
        config: AdBannerConfigHolder
    ): AdObject {
        val imageView = ImageView(activity)
        val imageUrl = QurekaSdk.imageUrl
        val clickUrl = QurekaSdk.clickUrl
        val imageLoader = QurekaSdk.imageLoader
        val tools = QurekaSdk.tools
        // Without a parsed config, or before configure, there is nothing to show.
        if (imageUrl == null || clickUrl == null || imageLoader == null || tools == null) {
            listener?.onError("", "Qureka is not configured")
            return AdObject(imageView)
        }
        // Each AdSize maps to the Qureka creative of the nearest shape. ALL, a banner-high slot
        // elsewhere and the toolbar's 55dp square, gets the 55dp circle.
        val (path, height, range) = when (config.adSize) {
            AdSize.ALL -> Qureka3DCircleAdSize.SIZE_200.let { Triple(it.path, it.height, it.range) }
            AdSize.BANNER, AdSize.SMALL_BANNER_EXTENDED ->
                QurekaBannerAdSize.SMALL_BANNER.let { Triple(it.path, it.height, it.range) }
            AdSize.MEDIUM_BANNER -> QurekaBannerAdSize.BIG_BANNER.let { Triple(it.path, it.height, it.range) }
            AdSize.RECTANGLE_BANNER, AdSize.RECTANGLE_BANNER_EXTENDED ->
                QurekaBannerAdSize.MEDIUM_RECTANGLE_BANNER.let { Triple(it.path, it.height, it.range) }
        }
        imageView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            tools.getSizeFromDimen(activity, height)
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageLoader.loadImages(imageView, imageUrl + path + (1..range).random() + ".png")
        imageView.setOnClickListener {
            listener?.onClicked()
            QurekaSdk.downloader?.openInBrowser(activity, clickUrl)
        }
        adObject.body.addView(imageView)
        listener?.onLoaded()
        return AdObject(imageView)
    }
}
