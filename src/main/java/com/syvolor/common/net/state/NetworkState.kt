/*
 * Tells whether the device's active network is connected, through the platform's
 * ConnectivityManager.
 */
package com.syvolor.common.net.state

import android.content.Context
import android.net.ConnectivityManager

object NetworkState {

    /**
     * True when the active network is connected.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnectingToInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which is not equal to true, so the answer is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
