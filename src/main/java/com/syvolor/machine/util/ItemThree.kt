/*
 * Holder that binds the title and notes views of a LinearLayout row and applies their text, hint
 * and background colors once on construction.
 */
package com.syvolor.machine.util

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvolor.common.attrs.Tools
import com.syvolor.machine.R

/**
 * Simple wrapper class to manage view of an ItemView
 */
class ItemThree(v: View, tools: Tools) {

    /**
     * The cast throws ClassCastException unless the row's root view is a LinearLayout.
     */
    val parent: LinearLayout = v as LinearLayout
    val notes: EditText = v.findViewById(R.id.x_content)
    val title: TextView = v.findViewById(R.id.x_title)

    init {
        tools.setTextColor(title, R.color.c_white_1)
        tools.setTextColor(notes, R.color.c_white_1)
        tools.setHintColor(notes, R.color.c_grey_1)

        notes.setBackgroundColor(ContextCompat.getColor(notes.context, R.color.c_l_transparent_1))
    }
}
