/*
 * Writes error messages to the Android log under the caller's tag.
 */
package com.syvolor.common.util

import android.util.Log

object Logger {

    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }
}
