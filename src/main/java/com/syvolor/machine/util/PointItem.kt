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
     * Both ids must exist in v; a missing one fails the cast here.
     */
    val item1: TextView = v.findViewById<View>(R.id.x_left) as TextView
    val item2: TextView = v.findViewById<View>(R.id.x_right) as TextView

    init {
        tools.setTextColor(item1, R.color.c_white_1)
        tools.setTextColor(item2, R.color.c_white_1)
        tools.setTextViewGravity(item1, Gravity.CENTER_VERTICAL)
        tools.setTextViewGravity(item2, Gravity.CENTER_VERTICAL)
        // Only the left item gets left padding, converted from a dimen resource.
        tools.setPaddingLeft(item1, tools.getSizeFromDimen(v.context!!, R.dimen.dimen_10_dp))
    }
}
