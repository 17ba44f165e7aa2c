package com.syvolor.machine.util

import android.app.Activity
import com.syvolor.machine.App

/**
 * The app's App, from an activity.
 */
fun Activity.getApp(): App = application as App
