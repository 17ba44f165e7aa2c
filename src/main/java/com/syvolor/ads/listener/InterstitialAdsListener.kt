/*
 * Callbacks the app receives over one interstitial ad's load, display, click, dismissal or error.
 */
package com.syvolor.ads.listener

interface InterstitialAdsListener {
    fun onLoaded()
    fun onDisplayed()
    fun onClicked()
    fun onDismissed()
    fun onError(errorCode: String, errorMessage: String)
}
