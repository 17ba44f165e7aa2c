package com.syvolor.machine.util

import android.widget.TextView
import android.view.Gravity
import android.view.View
import com.syvolor.common.attrs.Tools
import com.syvolor.machine.R

/**
 * Simple wrapper class to manage view of an ItemView
 */
class PointItem(private val v: View, tools: Tools) {

    /**
     * Both ids must exist in v; a missing one throws here.
     */
    val label: TextView = v.findViewById(R.id.x_left)
    val value: TextView = v.findViewById(R.id.x_right)

    init {
        tools.setTextColor(label, R.color.c_white_1)
        tools.setTextColor(value, R.color.c_white_1)
        tools.setTextViewGravity(label, Gravity.CENTER_VERTICAL)
        tools.setTextViewGravity(value, Gravity.CENTER_VERTICAL)
        // Only the left item gets left padding, converted from a dimen resource.
        tools.setPaddingLeft(label, tools.getSizeFromDimen(v.context, R.dimen.dimen_10_dp))
    }
}
