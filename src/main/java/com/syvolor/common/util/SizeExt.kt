package com.syvolor.common.util

import android.content.Context
import android.util.TypedValue

/**
 * This many dp, in pixels of the context's screen.
 */
fun Int.dpToPx(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics
    ).toInt()
}
