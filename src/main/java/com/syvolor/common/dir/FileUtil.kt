/*
 * Finds the root of the primary external storage and builds a Downloads path under it. It then
 * creates that folder if it does not exist. The lookup method depends on the AndroidAPI flags, and
 * any null result falls back to the legacy Environment path. Both paths are kept in the companion
 * object, so each new FileUtil overwrites them for every user.
 */
package com.syvolor.common.dir

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import com.syvolor.common.util.Logger
import com.syvolor.values.AndroidAPI
import java.io.File
import java.lang.reflect.Method

class FileUtil(context: Context, packageName: String) {

    init {
        STORAGE_PATH = getExternalStorageDir(context)
        // For example, a root of /storage/emulated/0 gives /storage/emulated/0/Download/.
        DOWNLOAD_DIR = STORAGE_PATH + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
        val cacheDirectory: String = context.cacheDir.absolutePath
        val externalCacheDirectory = context.externalCacheDir?.absolutePath
        checkDir(DOWNLOAD_DIR)
    }

    /**
     * mkdir creates only the last path segment. If the parent is missing, nothing is created, and
     * its false result is ignored.
     */
    fun checkDir(dirPath: String) {
        val file = File(dirPath)
        if (!file.exists()) {
            file.mkdir()
        }
    }

    private fun getExternalStorageDir(context: Context): String {
        // Falls back to the legacy external storage path when the API-specific lookup yields nothing
        return (if (AndroidAPI.IS_ABOVE_Q) {
            getPrimaryStorageVolumeForAPI30AndAbove(context)
        } else if (AndroidAPI.IS_ABOVE_MARSHMALLOW) {
            getPrimaryStorageVolumeForAPI24AndAbove(context)
        } else {
            getPrimaryStorageVolumeForAPIBelow24()
        }) ?: getPrimaryStorageVolumeForAPIBelow24()
    }

    private fun getPrimaryStorageVolumeForAPI30AndAbove(context: Context): String? {
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
        // A missing service, volume or directory at any step gives null, which sends the caller to
        // the legacy path.
        return storageManager?.primaryStorageVolume?.directory?.path
    }

    private fun getPrimaryStorageVolumeForAPI24AndAbove(context: Context): String? {
        return try {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
            // getPath is reached by reflection on StorageVolume. Any exception is logged and gives
            // null, as does a result that is not a String.
            val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
            val getPath: Method? = storageVolumeClazz.getMethod("getPath")
            val result = getPath?.invoke(storageManager?.primaryStorageVolume)
            if (result is String) result else null
        } catch (e: Exception) {
            Logger.logError("File Path Error", e.toString())
            null
        }
    }

    private fun getPrimaryStorageVolumeForAPIBelow24(): String {
        return Environment.getExternalStorageDirectory().path
    }

    companion object {
        /**
         * Both are shared by all instances and stay empty until the first FileUtil is constructed.
         */
        private var STORAGE_PATH: String = ""
        private var DOWNLOAD_DIR: String = ""
    }
}
