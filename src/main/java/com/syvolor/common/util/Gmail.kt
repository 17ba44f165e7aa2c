package com.syvolor.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

class Gmail {

    /**
     * Opens a mail app's compose screen addressed to `to` with the subject and body filled in. When
     * no app takes mailto: links, the user chooses among apps that send mail.
     */
    fun openGMailForText(activity: Activity, to: String, subject: String, body: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        putMail(intent, to, subject, body)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val send = Intent(Intent.ACTION_SEND)
            send.type = "message/rfc822"
            putMail(send, to, subject, body)
            activity.startActivity(Intent.createChooser(send, subject))
        }
    }

    private fun putMail(intent: Intent, to: String, subject: String, body: String) {
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
    }
}
