/*
 * Holds a rewarded ad so that it can be released later. destroyReward checks each BaseAppData flag
 * separately and destroys the ad only when it is a RewardedVideoAd or MaxRewardedAd; a null or
 * other ad is left alone.
 */
package com.syvolor.ads.util.item

import com.syvolor.ads.util.AdEnum.Advertiser
import com.syvolor.ads.util.BaseAppData
import com.applovin.mediation.ads.MaxRewardedAd
import com.facebook.ads.RewardedVideoAd

class RewardAdObjectProvider(
    private var adObject: AdObject?,
    listener: AdObjectListener?,
    advertiser: Advertiser? = null
) {
    fun destroyReward() {
        BaseAppData.apply {
            if (FACEBOOK) {
                (adObject?.ad as? RewardedVideoAd)?.destroy()
            }
            if (APP_LOVIN) {
                (adObject?.ad as? MaxRewardedAd)?.destroy()
            }
        }
    }
}
