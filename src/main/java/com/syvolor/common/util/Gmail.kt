package com.syvolor.common.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

class Gmail {

    /**
     * Opens a mail app's compose screen addressed to `to` with the subject and body filled in.
     */
    fun openGMailForText(activity: Activity, to: String, subject: String, body: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        putMail(intent, to, subject, body)
        activity.startActivity(intent)
    }

    private fun putMail(intent: Intent, to: String, subject: String, body: String) {
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
    }
}
