/*
 * Holds one requested interstitial; destroyInterstitial destroys it only when its type matches a
 * network whose flag in BaseAppData is set.
 */
package com.syvolor.ads.util.item

import com.syvolor.ads.util.BaseAppData
import com.applovin.mediation.ads.MaxInterstitialAd
import com.facebook.ads.InterstitialAd
import com.mopub.mobileads.MoPubInterstitial

class InterstitialAdObjectProvider(
    private var adObject: AdObject?,
    listener: AdObjectListener?
) {
    fun destroyInterstitial() {
        // A null adObject, or an ad of another network, matches no cast and is left alone.
        BaseAppData.apply {
            if (FACEBOOK) {
                (adObject?.ad as? InterstitialAd)?.destroy()
            }
            if (APP_LOVIN) {
                (adObject?.ad as? MaxInterstitialAd)?.destroy()
            }
            if (MOPUB) {
                (adObject?.ad as? MoPubInterstitial)?.destroy()
            }
        }
    }
}
