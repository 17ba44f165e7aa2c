// Stand-in for the licence checker com.google.android.vending.licensing.usage.LicenseChecker, written for this
// project: a licence server's stand-in that always refuses. startCheck() answers dontAllow(NOT_LICENSED,
// retry = false) on another thread, as a real check would; allow and applicationError are never called. No
// key is made or checked. destroy() stops answers of checks still running.
package com.google.android.vending.licensing.usage

import android.content.Context

class LicenseChecker(
    context: Context,
    base64PublicKey: String,
    allow: (Int) -> Unit,
    private val dontAllow: (Int, Boolean) -> Unit,
    applicationError: (Int) -> Unit
) {
    @Volatile
    private var destroyed = false

    fun startCheck() {
        Thread {
            if (!destroyed) {
                dontAllow(NOT_LICENSED, false)
            }
        }.start()
    }

    fun destroy() {
        destroyed = true
    }

    private companion object {
        /** The refusal reason: the app is not licensed to this user (0x0231). */
        const val NOT_LICENSED = 0x0231
    }
}
