package com.syvolor.common.lib

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads images from URLs into ImageViews through Glide; placeholderRes (a drawable, 0 for none)
 * shows while an image loads.
 */
class GlideImageLoader(private val context: Context, private val placeholderRes: Int) {

    fun loadImages(imageView: ImageView, url: String?) {
        var request = Glide.with(context).load(url)
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes)
        }
        request.into(imageView)
    }
}
