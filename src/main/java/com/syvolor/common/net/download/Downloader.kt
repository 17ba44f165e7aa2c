package com.syvolor.common.net.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

/**
 * Opens web pages for the app whose package is packageName: in a custom tab in the given toolbar
 * colours when a browser offers custom tabs, otherwise in any app that views the URL.
 */
class Downloader(
    context: Context,
    private val packageName: String,
    toolbarColorRes: Int,
    secondaryToolbarColorRes: Int
) {
    private val toolbarColor = ContextCompat.getColor(context, toolbarColorRes)
    private val secondaryToolbarColor = ContextCompat.getColor(context, secondaryToolbarColorRes)

    fun openInBrowser(context: Context, url: String) {
        val uri = Uri.parse(url)
        // The page learns which app sent the user.
        val referrer = Uri.parse("android-app://$packageName")
        if (CustomTabsClient.getPackageName(context, null) != null) {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(toolbarColor)
                .setSecondaryToolbarColor(secondaryToolbarColor)
                .build()
            customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, referrer)
            customTabsIntent.launchUrl(context, uri)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra(Intent.EXTRA_REFERRER, referrer)
            context.startActivity(intent)
        }
    }
}
