/*
 * Action that, when performed, adds the fixed value given at construction to the count kept in
 * UserPref.
 */
package com.syvolor.machine.page.fragment

import com.syvolor.common.listener.ActionPerformer
import com.syvolor.machine.util.UserPref

class DailyRewardPerformer(
    private val preference: UserPref,
    private val value: Int
) : ActionPerformer {

    override fun perform() {
        preference.addCount(value)
    }
}
