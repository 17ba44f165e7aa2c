/*
 * Action that credits value, records and shows twice value with a grow animation, dismisses the
 * popup and resumes redeeming.
 */
package com.syvolor.machine.page.fragment

import android.view.animation.AnimationUtils
import com.syvolor.common.dialog.SimplePopup
import com.syvolor.common.listener.ActionPerformer
import com.syvolor.machine.R

class PromptAdSeenPerformer(
    private val fragment: SpinFragment,
    private val value: Int,
    private val winnerLevel: String,
    private val stage: Int,
    private val popup: SimplePopup
) : ActionPerformer {

    override fun perform() {
        // Only value is added to the count while twice value is recorded and shown; e.g. 10 adds
        // 10 and displays 20.
        fragment.mainActivity.appData.addCount(value)
        fragment.mainActivity.appData.setRecentPoint(value * 2)
        fragment.showPointText(winnerLevel, value * 2, stage)
        fragment.point.startAnimation(AnimationUtils.loadAnimation(fragment.context!!, R.anim.a_grow))
        popup.dismiss()
        fragment.redeemProcess(false, false)
    }
}
