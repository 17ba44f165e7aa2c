package com.syvolor.values

import android.os.Build

/**
 * Checks of the running API level. ABOVE_X means newer than X, BELOW_X older than X; _1 marks the
 * first release of a name and _2 its second (MR1).
 */
object AndroidAPI {
    val IS_BELOW_KITKAT_1 = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
    val IS_ABOVE_JELLYBEAN_1 = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN
    val IS_ABOVE_LOLLIPOP_2 = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
    val IS_ABOVE_MARSHMALLOW = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
    val IS_ABOVE_Q = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
}
