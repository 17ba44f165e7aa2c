/*
 * Inflates small views into a ToolbarContent's container and appends them: a hidden progress bar,
 * an item with an icon and a label, and a fixed-size ad slot. Each method inflates through Tools
 * with the container as parent, then adds the view itself. It returns the view or views so the
 * caller can show, update or fill them later.
 */
package com.syvolor.common.toolbar

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.syvolor.common.R
import com.syvolor.common.attrs.Tools

class ToolbarSubContent(private val tools: Tools) {

    /**
     * context must be non-null, because the !! throws otherwise.
     */
    fun addProgress(context: Context?, toolbarContent: ToolbarContent): ProgressBar {
        val progress = tools.inflateView(context!!, R.layout.l_control_progress, toolbarContent.container) as ProgressBar
        toolbarContent.addViewsInContainer(progress)
        // The progress bar is added as GONE, so it takes no space until the caller shows it.
        progress.visibility = View.GONE

        return progress
    }

    fun addIcon(context: Context?, toolbarContent: ToolbarContent, imageRes: Int,
                textRes: Int, listener: View.OnClickListener?): Array<View> {
        val layout = tools.inflateView(context!!, R.layout.l_toolbar_item_1, toolbarContent.container)
        toolbarContent.addViewsInContainer(layout)

        if (listener != null) {
            layout.setOnClickListener(listener)
        }

        val image = layout.findViewById<ImageView>(R.id.x_item_image)
        val info = layout.findViewById<TextView>(R.id.x_item_info)

        // Zero means no resource, so the layout's default image or text is kept.
        if (imageRes != 0) {
            image.setImageResource(imageRes)
        }
        if (textRes != 0) {
            info.setText(textRes)
        }

        tools.setTextSize(info, R.dimen.dimen_12_sp)

        // The order is fixed: index 0 is the clickable item, 1 the image and 2 the label.
        return arrayOf(layout, image, info)
    }

    fun addBanner(context: Context, toolbarContent: ToolbarContent): View {

        val bannerAd = tools.inflateView(context, R.layout.l_item_ad, toolbarContent.container)
        // Both sizes come from the same dimension, which makes the slot square.
        tools.setHeightWidth(tools.getSizeFromDimen(context, R.dimen.dimen_55_dp),
                tools.getSizeFromDimen(context, R.dimen.dimen_55_dp), bannerAd)
        toolbarContent.addViewsInContainer(bannerAd)

        return bannerAd
    }

}//ToolbarSubContent() end.
