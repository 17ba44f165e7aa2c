/*
 * Action that credits the gift reward, then retitles the popup held in the shared reference by
 * whether another ad can load now.
 */
package com.syvolor.machine.page.fragment

import com.syvolor.ads.ui.config.single.AdRewardConfigHolder
import com.syvolor.common.dialog.SimplePopup
import com.syvolor.common.listener.ActionPerformer
import kotlin.jvm.internal.Ref

class GiftAdSeenPerformer(
    private val fragment: SpinFragment,
    private val rewardObj: AdRewardConfigHolder,
    private val popupRef: Ref.ObjectRef<SimplePopup>
) : ActionPerformer {

    override fun perform() {
        // Credit is max_counter times the gift reward; e.g. max_counter 2 and reward 5 add 10.
        fragment.mainActivity.appData.addCount(rewardObj.max_counter * fragment.mainActivity.appData.getGiftReward())
        if (popupRef.element != null) {
            if (!rewardObj.canLoadAdNow()) {
                fragment.popupTitleExtraPointNoOffer(popupRef.element!!)
            } else {
                // Offered amount uses max_counter plus one, so the same numbers show 15.
                fragment.popupTitleExtraPointOffer(popupRef.element!!, ((rewardObj.max_counter + 1) * fragment.mainActivity.appData.getGiftReward()).toString())
            }
        }
    }
}
