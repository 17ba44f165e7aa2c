/*
 * Binds one ad slot view and styles it for the advertiser that fills it. The slot is a
 * RelativeLayout that holds a label, a loading label and a body frame. Subclasses call one of the
 * protected heightFor methods, and each of those fixes an AdSize and hands off to applyStyle.
 * applyStyle fetches the advertiser's style from the style holder, then sets visibility and
 * colours, then resolves a height through getAdSize. The views are bound once in init, so they
 * exist before any styling call.
 */
package com.syvolor.ads.util.item

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.syvolor.ads.ui.config.multiple.AdMultipleStyleHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.AdEnum.AdSizeIncremented
import com.syvolor.ads.util.AdEnum.Advertiser
import com.syvolor.common.R
import com.syvolor.common.attrs.Tools

/**
 * v must be a RelativeLayout, or the cast in init throws ClassCastException. It is expected to
 * contain the views with ids x_text, x_text_loading and x_ad.
 */
open class AdItem(
    v: View,
    val tools: Tools
) {
    /**
     * The root view itself: hideLayout toggles its visibility and it takes the style's background
     * colour.
     */
    val parent: RelativeLayout
    val label: TextView
    val loadingLabel: TextView
    /**
     * Container the ad sits in; applyStyle sets its height or bottom margin.
     */
    val body: FrameLayout

    /**
     * Looks up the height value for one advertiser and banner size, taking the AdSizeIncremented
     * entry when isIncreasedHeight is set and the AdSize entry otherwise. For example, ADMOB with
     * BANNER and true gives AdSizeIncremented.BANNER.getAdmobAdSize(). applyStyle treats -1 and 0
     * as special and passes any other value to getSizeFromDimen as a dimension resource.
     */
    private fun getAdSize(
        size: AdSize,
        advertiser: Advertiser,
        isIncreasedHeight: Boolean
    ): Int {
        return if (advertiser == Advertiser.FACEBOOK) {
            when (size) {
                AdSize.ALL -> if (isIncreasedHeight) AdSizeIncremented.ALL.getFbAdSize() else AdSize.ALL.getFbAdSize()
                AdSize.BANNER -> if (isIncreasedHeight) AdSizeIncremented.BANNER.getFbAdSize() else AdSize.BANNER.getFbAdSize()
                AdSize.MEDIUM_BANNER -> if (isIncreasedHeight) AdSizeIncremented.MEDIUM_BANNER.getFbAdSize() else AdSize.MEDIUM_BANNER.getFbAdSize()
                AdSize.RECTANGLE_BANNER -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER.getFbAdSize() else AdSize.RECTANGLE_BANNER.getFbAdSize()
                AdSize.RECTANGLE_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER_EXTENDED.getFbAdSize() else AdSize.RECTANGLE_BANNER_EXTENDED.getFbAdSize()
                AdSize.SMALL_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.SMALL_BANNER_EXTENDED.getFbAdSize() else AdSize.SMALL_BANNER_EXTENDED.getFbAdSize()
            }
        } else if (advertiser == Advertiser.ADMOB) {
            when (size) {
                AdSize.ALL -> if (isIncreasedHeight) AdSizeIncremented.ALL.getAdmobAdSize() else AdSize.ALL.getAdmobAdSize()
                AdSize.BANNER -> if (isIncreasedHeight) AdSizeIncremented.BANNER.getAdmobAdSize() else AdSize.BANNER.getAdmobAdSize()
                AdSize.MEDIUM_BANNER -> if (isIncreasedHeight) AdSizeIncremented.MEDIUM_BANNER.getAdmobAdSize() else AdSize.MEDIUM_BANNER.getAdmobAdSize()
                AdSize.RECTANGLE_BANNER -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER.getAdmobAdSize() else AdSize.RECTANGLE_BANNER.getAdmobAdSize()
                AdSize.RECTANGLE_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER_EXTENDED.getAdmobAdSize() else AdSize.RECTANGLE_BANNER_EXTENDED.getAdmobAdSize()
                AdSize.SMALL_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.SMALL_BANNER_EXTENDED.getAdmobAdSize() else AdSize.SMALL_BANNER_EXTENDED.getAdmobAdSize()
            }
        } else if (advertiser == Advertiser.IRON_SOURCE) {
            when (size) {
                AdSize.ALL -> if (isIncreasedHeight) AdSizeIncremented.ALL.getIronSourceAdSize() else AdSize.ALL.getIronSourceAdSize()
                AdSize.BANNER -> if (isIncreasedHeight) AdSizeIncremented.BANNER.getIronSourceAdSize() else AdSize.BANNER.getIronSourceAdSize()
                AdSize.MEDIUM_BANNER -> if (isIncreasedHeight) AdSizeIncremented.MEDIUM_BANNER.getIronSourceAdSize() else AdSize.MEDIUM_BANNER.getIronSourceAdSize()
                AdSize.RECTANGLE_BANNER -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER.getIronSourceAdSize() else AdSize.RECTANGLE_BANNER.getIronSourceAdSize()
                AdSize.RECTANGLE_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER_EXTENDED.getIronSourceAdSize() else AdSize.RECTANGLE_BANNER_EXTENDED.getIronSourceAdSize()
                AdSize.SMALL_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.SMALL_BANNER_EXTENDED.getIronSourceAdSize() else AdSize.SMALL_BANNER_EXTENDED.getIronSourceAdSize()
            }
        } else if (advertiser == Advertiser.MOPUB) {
            when (size) {
                AdSize.ALL -> if (isIncreasedHeight) AdSizeIncremented.ALL.getMoPubAdSize() else AdSize.ALL.getMoPubAdSize()
                AdSize.BANNER -> if (isIncreasedHeight) AdSizeIncremented.BANNER.getMoPubAdSize() else AdSize.BANNER.getMoPubAdSize()
                AdSize.MEDIUM_BANNER -> if (isIncreasedHeight) AdSizeIncremented.MEDIUM_BANNER.getMoPubAdSize() else AdSize.MEDIUM_BANNER.getMoPubAdSize()
                AdSize.RECTANGLE_BANNER -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER.getMoPubAdSize() else AdSize.RECTANGLE_BANNER.getMoPubAdSize()
                AdSize.RECTANGLE_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER_EXTENDED.getMoPubAdSize() else AdSize.RECTANGLE_BANNER_EXTENDED.getMoPubAdSize()
                AdSize.SMALL_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.SMALL_BANNER_EXTENDED.getMoPubAdSize() else AdSize.SMALL_BANNER_EXTENDED.getMoPubAdSize()
            }
        } else if (advertiser == Advertiser.START_IO) {
            when (size) {
                AdSize.ALL -> if (isIncreasedHeight) AdSizeIncremented.ALL.getStartIOAdSize() else AdSize.ALL.getStartIOAdSize()
                AdSize.BANNER -> if (isIncreasedHeight) AdSizeIncremented.BANNER.getStartIOAdSize() else AdSize.BANNER.getStartIOAdSize()
                AdSize.MEDIUM_BANNER -> if (isIncreasedHeight) AdSizeIncremented.MEDIUM_BANNER.getStartIOAdSize() else AdSize.MEDIUM_BANNER.getStartIOAdSize()
                AdSize.RECTANGLE_BANNER -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER.getStartIOAdSize() else AdSize.RECTANGLE_BANNER.getStartIOAdSize()
                AdSize.RECTANGLE_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER_EXTENDED.getStartIOAdSize() else AdSize.RECTANGLE_BANNER_EXTENDED.getStartIOAdSize()
                AdSize.SMALL_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.SMALL_BANNER_EXTENDED.getStartIOAdSize() else AdSize.SMALL_BANNER_EXTENDED.getStartIOAdSize()
            }
        } else if (advertiser == Advertiser.APP_LOVIN) {
            when (size) {
                AdSize.ALL -> if (isIncreasedHeight) AdSizeIncremented.ALL.getAppLovinAdSize() else AdSize.ALL.getAppLovinAdSize()
                AdSize.BANNER -> if (isIncreasedHeight) AdSizeIncremented.BANNER.getAppLovinAdSize() else AdSize.BANNER.getAppLovinAdSize()
                AdSize.MEDIUM_BANNER -> if (isIncreasedHeight) AdSizeIncremented.MEDIUM_BANNER.getAppLovinAdSize() else AdSize.MEDIUM_BANNER.getAppLovinAdSize()
                AdSize.RECTANGLE_BANNER -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER.getAppLovinAdSize() else AdSize.RECTANGLE_BANNER.getAppLovinAdSize()
                AdSize.RECTANGLE_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.RECTANGLE_BANNER_EXTENDED.getAppLovinAdSize() else AdSize.RECTANGLE_BANNER_EXTENDED.getAppLovinAdSize()
                AdSize.SMALL_BANNER_EXTENDED -> if (isIncreasedHeight) AdSizeIncremented.SMALL_BANNER_EXTENDED.getAppLovinAdSize() else AdSize.SMALL_BANNER_EXTENDED.getAppLovinAdSize()
            }
        } else if (advertiser == Advertiser.QUREKA) {
            // QUREKA ignores size and always uses the ALL entry, so every banner size gets the
            // same height for it.
            if (isIncreasedHeight) AdSizeIncremented.ALL.getQurekaAdSize() else AdSize.ALL.getQurekaAdSize()
        } else {
            // Reached for any advertiser not matched above. The exception propagates out of
            // applyStyle, so a new advertiser needs its own branch here.
            throw NoWhenBranchMatchedException()
        }
    }

    private fun setLabelTextColor(color: String) {
        tools.setTextColor(
            label,
            color
        )
    }

    private fun setLoadingLabelTextColor(color: String) {
        tools.setTextColor(
            loadingLabel,
            color
        )
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
     * style.backgroundColor must be a valid colour string.
     */
    private fun setBackgroundColor(color: String) {
        parent.setBackgroundColor(Color.parseColor(color))
    }

    /**
     * Shared body of the heightFor methods. It only ever hides the root and never makes it visible
     * again, so a slot hidden here stays hidden until hideLayout(false) is called.
     */
    private fun applyStyle(
        size: AdSize,
        styleHolder: AdMultipleStyleHolder,
        advertiser: Advertiser?
    ) {

        // No advertiser chosen, so the whole slot is hidden and no styling is done.
        if (advertiser == null) {
            hideLayout(true)
            return
        }

        // A null style from the holder is handled the same way as a missing advertiser.
        val style = styleHolder.getValidAdStyleObject(advertiser)
        if (style == null) {
            hideLayout(true)
            return
        }

        // Each label follows its own flag and uses GONE rather than INVISIBLE, so a disabled label
        // takes no space in the layout.
        label.visibility = if (style.labelEnabled) View.VISIBLE else View.GONE
        loadingLabel.visibility = if (style.loadingLabelEnabled) View.VISIBLE else View.GONE

        // Colours are applied before the height lookup, so if getAdSize throws, the colours and
        // label visibility have already changed.
        setBackgroundColor(style.backgroundColor)
        setLabelTextColor(style.labelColor)
        setLoadingLabelTextColor(style.loadingLabelColor)

        val ht = getAdSize(
            size, advertiser, style.increasedHeight
        )
        // -1 leaves the body's height as it is and adds a bottom margin of dimen_10_dp instead.
        if (ht == -1) {
            tools.setMarginBottom(
                body,
                tools.getSizeFromDimen(
                    body.context,
                    R.dimen.dimen_10_dp
                )
            )
        } else if (ht != 0) {
            // Any other nonzero value is read as a dimension resource and becomes the body height,
            // with width MATCH_PARENT. A value of 0 matches neither branch and leaves the body
            // untouched.
            tools.setHeightWidth(
                tools.getSizeFromDimen(
                    body.context, ht
                ),
                ViewGroup.LayoutParams.MATCH_PARENT,
                body
            )
        }
    }

    /**
     * Each protected helper fixes one AdSize. AllBanner uses ALL, SmallBanner uses BANNER and
     * SmallBannerExtended uses SMALL_BANNER_EXTENDED. MediumBanner uses MEDIUM_BANNER,
     * MediumRectangle uses RECTANGLE_BANNER and MediumRectangleExtended uses
     * RECTANGLE_BANNER_EXTENDED.
     */
    protected fun heightForAllBanner(styleHolder: AdMultipleStyleHolder, advertiser: Advertiser?) {
        applyStyle(AdSize.ALL, styleHolder, advertiser)
    }

    protected fun heightForSmallBanner(
        styleHolder: AdMultipleStyleHolder,
        advertiser: Advertiser?
    ) {
        applyStyle(AdSize.BANNER, styleHolder, advertiser)
    }

    protected fun heightForSmallBannerExtended(
        styleHolder: AdMultipleStyleHolder,
        advertiser: Advertiser?
    ) {
        applyStyle(AdSize.SMALL_BANNER_EXTENDED, styleHolder, advertiser)
    }

    protected fun heightForMediumBanner(
        styleHolder: AdMultipleStyleHolder,
        advertiser: Advertiser?
    ) {
        applyStyle(AdSize.MEDIUM_BANNER, styleHolder, advertiser)
    }

    protected fun heightForMediumRectangle(
        styleHolder: AdMultipleStyleHolder,
        advertiser: Advertiser?
    ) {
        applyStyle(AdSize.RECTANGLE_BANNER, styleHolder, advertiser)
    }

    protected fun heightForMediumRectangleExtended(
        styleHolder: AdMultipleStyleHolder,
        advertiser: Advertiser?
    ) {
        applyStyle(AdSize.RECTANGLE_BANNER_EXTENDED, styleHolder, advertiser)
    }

    /**
     * Public so that callers can show the slot again after applyStyle has hidden it. Only the
     * root's visibility changes; the child views keep theirs.
     */
    fun hideLayout(hide: Boolean) {
        parent.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * Assigns the four view fields, which have no initializers of their own, when the object is
     * constructed. It then centres the body horizontally through two separate Tools calls.
     */
    init {
        parent = v as RelativeLayout
        label = v.findViewById(R.id.x_text)
        loadingLabel = v.findViewById(R.id.x_text_loading)
        body = v.findViewById(R.id.x_ad)
        tools.setLayoutGravity(
            body,
            Gravity.CENTER_HORIZONTAL
        )
        tools.setViewGravity(
            body,
            Gravity.CENTER_HORIZONTAL
        )
    }
}
