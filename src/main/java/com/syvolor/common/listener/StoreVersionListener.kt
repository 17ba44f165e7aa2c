package com.syvolor.common.listener

/**
 * Result of SystemCalls.onPostStoreVersionCheck: onSuccess when the app was installed by one of the
 * allowed stores, onFailure otherwise.
 */
interface StoreVersionListener {
    fun onSuccess()

    fun onFailure()
}
