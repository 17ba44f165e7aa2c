/*
 * Lists the general ad sizes, each tying width and height dimension resource ids to an asset
 * folder named after that size.
 */
package com.syvolor.ads.sdk.qureka.view

import com.syvolor.common.R

enum class QurekaAllAdSize(
    code: String,
    val width: Int,
    val height: Int,
    val path: String,
    var range: Int = 1,
    var refreshDelay: Int = 0,
    var background: Int = R.color.c_white_1,
) {
    /**
     * Each constant is named after its height, not its width: SIZE_300 maps to a 500x300 folder.
     */
    SIZE_300("A-1", R.dimen.qureka_500, R.dimen.qureka_300, "all/500x300/"),
    SIZE_474("A-2", R.dimen.qureka_708, R.dimen.qureka_474, "all/708x474/"),
    SIZE_480("A-3", R.dimen.qureka_800, R.dimen.qureka_480, "all/800x480/"),
    SIZE_512("A-4", R.dimen.qureka_512, R.dimen.qureka_512, "all/512x512/"),
    SIZE_1080("A-5", R.dimen.qureka_1080, R.dimen.qureka_1080, "all/1080x1080/")
}
