/*
 * Callbacks the app receives over a rewarded video's load, impression, click, completion, closing
 * or error.
 */
package com.syvolor.ads.listener

interface RewardAdsListener {
    fun onLoaded()
    fun onVideoClosed()
    fun onVideoCompleted()
    fun onClicked()
    fun onLoggingImpression()
    fun onError(errorCode: String, errorMessage: String)
}
