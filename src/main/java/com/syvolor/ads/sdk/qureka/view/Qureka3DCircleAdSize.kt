/*
 * Defines the sole animated 3D circle ad size: a square whose width and height share one dimension
 * resource, plus the folder holding its assets.
 */
package com.syvolor.ads.sdk.qureka.view

import com.syvolor.common.R

enum class Qureka3DCircleAdSize(
    code: String,
    val width: Int,
    val height: Int,
    val path: String,
    var range: Int = 1,
    var refreshDelay: Int = 0,
    val isAnimated: Boolean = true,
    var background: Int = R.color.c_l_transparent_1,
) {
    SIZE_200("C3D-1", R.dimen.qureka_55, R.dimen.qureka_55, "circle/gif/200x200/")
}
