/*
 * Launches the app's screens: each method builds an explicit Intent for one activity class and
 * starts it from the given context, with no extras or flags.
 */
package com.syvolor.machine.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.syvolor.machine.page.activity.AllAppsActivity
import com.syvolor.machine.page.activity.AppUpdateActivity
import com.syvolor.machine.page.activity.ContactActivity
import com.syvolor.machine.page.activity.MainActivity
import com.syvolor.machine.page.activity.NoteActivity

class Caller {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set here or below, so the context passed should be an Activity;
     * a non-Activity context can make startActivity throw.
     */
    fun openHomePage(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
    }

    fun openNotes(context: Context) {
        val intent = Intent(context, NoteActivity::class.java)
        context.startActivity(intent)
    }

    fun openAppUpdatePage(activity: Activity) {
        val intent = Intent(activity, AppUpdateActivity::class.java)
        activity.startActivity(intent)
    }

    fun openAllAppsActivity(context: Context) {
        val intent = Intent(context, AllAppsActivity::class.java)
        context.startActivity(intent)
    }

    fun openContactActivity(context: Context) {
        val intent = Intent(context, ContactActivity::class.java)
        context.startActivity(intent)
    }
}
