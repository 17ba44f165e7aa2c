package com.syvolor.machine.util

import android.app.Activity
import com.syvolor.machine.App

/**
 * The app's App, from an activity. Three forms for the callers: activity.getApp(), getApp(activity)
 * and activity.app. The JVM names differ because all three would compile to getApp(Activity).
 */
fun Activity.getApp(): App = application as App

@JvmName("getAppOf")
fun getApp(activity: Activity): App = activity.application as App

val Activity.app: App
    @JvmName("appOf")
    get() = application as App
