package com.syvolor.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri

class ShareOptions {

    /**
     * Opens a chooser to share the app: its name, hashtags, the content line, and the download line
     * followed by the app's link (appLinkRes is the link up to the package name). The text alone is
     * shared; image is not used.
     */
    fun share(
        context: Context,
        chooserTitleRes: Int,
        appNameRes: Int,
        hashtagRes: Int,
        contentRes: Int,
        downloadNowRes: Int,
        appLinkRes: Int,
        packageName: String,
        image: Uri?
    ) {
        val text = context.getString(appNameRes) + "\n" +
                context.getString(hashtagRes) + "\n\n" +
                context.getString(contentRes) + "\n" +
                context.getString(downloadNowRes) + " " + context.getString(appLinkRes) + packageName

        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(appNameRes))
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"

        context.startActivity(Intent.createChooser(intent, context.getString(chooserTitleRes)))
    }
}
