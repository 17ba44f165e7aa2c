package com.syvolor.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an app's store page: in the Play Store app through market://, or its web page when no app
 * takes that link.
 */
class PlayStoreLink {

    /**
     * Opens the page of packageName, where an update (or the app itself) can be installed.
     */
    fun checkForUpdate(context: Context, packageName: String) {
        openStorePage(context, packageName)
    }

    /**
     * Opens the page of packageName, where the app can be rated.
     */
    fun rateApp(context: Context, packageName: String) {
        openStorePage(context, packageName)
    }

    private fun openStorePage(context: Context, packageName: String) {
        try {
            context.startActivity(viewIntent("market://details?id=$packageName"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                viewIntent("https://play.google.com/store/apps/details?id=$packageName")
            )
        }
    }

    private fun viewIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }
}
