package com.syvolor.ads.listener

/**
 * Caller-side events for one banner. Error codes arrive as text, so each network's codes fit one
 * signature.
 */
interface BannerAdsListener {
    fun onLoaded()
    fun onError(errorCode: String, errorMessage: String)
    fun onClicked()
    fun onLoggingImpression()
}
