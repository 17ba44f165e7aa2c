package com.syvolor.common.util

import android.app.Activity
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
            context.startActivity(viewIntent(context, "market://details?id=$packageName"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                viewIntent(context, "https://play.google.com/store/apps/details?id=$packageName")
            )
        }
    }

    private fun viewIntent(context: Context, url: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Outside an activity a new task is required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
