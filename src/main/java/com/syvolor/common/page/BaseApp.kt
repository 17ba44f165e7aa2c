package com.syvolor.common.page

import android.app.Application
import android.content.Context
import com.syvolor.common.attrs.Tools
import com.syvolor.common.util.lang.LocaleManager

/**
 * Base of the app's Application. It creates the LocaleManager before anything else runs, and the
 * app starts in the stored language.
 */
open class BaseApp : Application() {

    val tools = Tools()

    override fun attachBaseContext(base: Context?) {
        localeManager = LocaleManager(base!!)
        super.attachBaseContext(localeManager.setLocale(base))
    }

    companion object {
        /**
         * Set in attachBaseContext, so it is ready before any activity is created.
         */
        @JvmStatic
        lateinit var localeManager: LocaleManager
    }
}
