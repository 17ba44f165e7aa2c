/*
 * Lists the three banner ad sizes, each mapping dimension resource ids to a size-named asset
 * folder.
 */
package com.syvolor.ads.sdk.qureka.view

import com.syvolor.common.R

/**
 * Settings declared var live on the shared enum constant, so changing one is seen by every use of
 * that size.
 */
enum class QurekaBannerAdSize(
    code: String,
    val width: Int,
    val height: Int,
    val path: String,
    var range: Int = 1,
    var refreshDelay: Int = 0,
    var background: Int = R.color.c_white_1,
) {
    SMALL_BANNER("B-1", R.dimen.qureka_320, R.dimen.qureka_50, "banner/320x50/"),
    BIG_BANNER("B-2", R.dimen.qureka_400, R.dimen.qureka_200, "banner/400x200/"),
    MEDIUM_RECTANGLE_BANNER("B-3", R.dimen.qureka_300, R.dimen.qureka_250, "banner/300x250/")
}
