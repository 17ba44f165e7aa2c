package com.syvolor.common.net.state

import android.content.Context
import android.widget.Toast
import com.syvolor.common.R

object CheckNetState {

    /**
     * True when the network is connected. With showToast, a missing connection is also told to the
     * user.
     */
    fun isNetActive(context: Context, showToast: Boolean = false): Boolean {
        val active = NetworkState.isConnectingToInternet(context)
        if (!active && showToast) {
            Toast.makeText(context, R.string.s_no_internet, Toast.LENGTH_SHORT).show()
        }
        return active
    }
}
