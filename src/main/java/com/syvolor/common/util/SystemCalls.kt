package com.syvolor.common.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.syvolor.common.attrs.Tools
import com.syvolor.common.listener.StoreVersionListener
import java.util.Locale

class SystemCalls {

    /**
     * True when packageName is installed. activityName and open are not used.
     */
    fun checkAccess(context: Context, packageName: String, activityName: String, open: Boolean): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Lines describing the app and the device, for the end of a support mail.
     */
    fun getDeviceInfoForMail(tools: Tools, activity: Activity): String {
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val metrics = activity.resources.displayMetrics
        return "----------\n" +
                "App: " + activity.applicationInfo.loadLabel(activity.packageManager) + " " +
                packageInfo.versionName + " (" + PackageInfoCompat.getLongVersionCode(packageInfo) + ")\n" +
                "Package: " + activity.packageName + "\n" +
                "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n" +
                "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n" +
                "Screen: " + metrics.widthPixels + "x" + metrics.heightPixels + " px, " +
                metrics.densityDpi + " dpi\n" +
                "Language: " + Locale.getDefault().toString()
    }

    companion object {
        /**
         * onSuccess when the store that installed this app is one of vendors (installer package
         * names), else onFailure; an app installed by hand has no installer and fails.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun onPostStoreVersionCheck(activity: Activity, vendors: List<String>, listener: StoreVersionListener) {
            val installer = activity.packageManager.getInstallerPackageName(activity.packageName)
            if (installer != null && vendors.contains(installer)) {
                listener.onSuccess()
            } else {
                listener.onFailure()
            }
        }
    }
}
