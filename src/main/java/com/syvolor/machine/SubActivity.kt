/*
 * Base activity that reports each non-null exception passed to onException to Firebase Crashlytics
 * and ignores null.
 */
package com.syvolor.machine

import com.syvolor.ads.ui.AdSupportActivity
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

abstract class SubActivity : AdSupportActivity() {
    override fun onException(e: Throwable?) {
        e?.let { Firebase.crashlytics.recordException(it)}
    }
}
