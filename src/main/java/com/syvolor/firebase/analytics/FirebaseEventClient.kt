/*
 * Sends the app's licence, store and ad events to Firebase Analytics, each as an event name with a
 * Bundle of string parameters. The companion keeps at most one instance, built on the application
 * context by getInstance, and destroy only clears that reference. Ad events and their error
 * variant share the five parameters that adBundle fills.
 */
package com.syvolor.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the app's events to Firebase Analytics. One instance at a time, through getInstance;
 * destroy() lets the next getInstance make a new one.
 */
class FirebaseEventClient private constructor(context: Context) {

    /**
     * Built from the application context that getInstance passes, so an activity handed to
     * getInstance is not held here.
     */
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Only clears the shared reference; this object and its analytics keep working for anyone
     * still holding it.
     */
    fun destroy() {
        instance = null
    }

    fun logStoreAllowEvent() {
        analytics.logEvent("store_allow", Bundle())
    }

    fun logStoreDontAllowEvent() {
        analytics.logEvent("store_dont_allow", Bundle())
    }

    fun logAppLicenseAllowEvent(reason: String) {
        analytics.logEvent("license_allow", Bundle().apply { putString("reason", reason) })
    }

    fun logAppLicenseDontAllowEvent(reason: String) {
        analytics.logEvent("license_dont_allow", Bundle().apply { putString("reason", reason) })
    }

    fun logAppLicenseErrorEvent(errorCode: String) {
        analytics.logEvent("license_error", Bundle().apply { putString("error_code", errorCode) })
    }

    /**
     * adType is the event name (e.g. "ad_rewards"); status tells what happened (loaded, impression,
     * clicked, closed, completed…).
     */
    fun logAdEvent(
        adType: String,
        pageName: String,
        network: String,
        adName: String,
        adPosition: String,
        status: String
    ) {
        analytics.logEvent(adType, adBundle(pageName, network, adName, adPosition, status))
    }

    /**
     * Logged under the same event name as logAdEvent, with the error code and message added to the
     * same five parameters.
     */
    fun logAdErrorEvent(
        adType: String,
        pageName: String,
        network: String,
        adName: String,
        adPosition: String,
        status: String,
        errorCode: String,
        errorMessage: String
    ) {
        val bundle = adBundle(pageName, network, adName, adPosition, status)
        bundle.putString("error_code", errorCode)
        bundle.putString("error_message", errorMessage)
        analytics.logEvent(adType, bundle)
    }

    private fun adBundle(
        pageName: String,
        network: String,
        adName: String,
        adPosition: String,
        status: String
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("page_name", pageName)
        bundle.putString("network", network)
        bundle.putString("ad_name", adName)
        bundle.putString("ad_position", adPosition)
        bundle.putString("status", status)
        return bundle
    }

    companion object {
        private var instance: FirebaseEventClient? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseEventClient {
            // Later calls return the stored instance and ignore the context they pass, until
            // destroy clears it.
            return instance ?: FirebaseEventClient(context.applicationContext).also { instance = it }
        }
    }
}
