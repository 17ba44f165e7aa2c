package com.syvolor.common.listener

import android.content.Intent

/**
 * Implemented by a BaseActivity that wants its activity results; BaseActivity.onActivityResult
 * forwards them here.
 */
interface ActivityResultListener {
    fun onActivityResultCallback(requestCode: Int, resultCode: Int, data: Intent?)
}
