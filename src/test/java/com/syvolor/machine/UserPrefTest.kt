/*
 * Robolectric test that fills one UserPref with a game's counters, then opens a second UserPref on
 * the same app to check each value is read back and that resetCount carries points past the
 * milestone into the next game.
 */
package com.syvolor.machine

import com.syvolor.machine.util.UserPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserPrefTest {
    @Test
    fun countersAreKeptAndANewGameKeepsThePointsBeyondTheMilestone() {
        val app = RuntimeEnvironment.getApplication() as App
        val pref = app.getAppData()
        pref.setMilestone(100)
        pref.addCount(60)
        // The milestone of 100 minus the 60 counted leaves 40.
        assertEquals(40, pref.pointsRemaining)
        pref.addCount(70)
        // The count is now 130, past the milestone, and the remaining points read 0 rather than
        // -30.
        assertEquals(0, pref.pointsRemaining)
        pref.incrementSpinCount()
        pref.incrementSpinCount()
        pref.incrementWin1Count()
        pref.incrementWin2Count()
        pref.incrementLoseCount()
        pref.incrementWonCount()
        pref.setRecentResult("Winner!")
        pref.setRecentPoint(70)
        // The count should become 130 minus 100, so 30, while the total stays 130.
        pref.resetCount()

        // another instance on the same day reads everything back and leaves the daily reward off
        val again = UserPref(app)
        again.setMilestone(100)
        assertEquals(listOf(30, 130, 2, 1, 1, 1, 1, 70), listOf(again.getCount(), again.getTotalPoint(),
            again.getSpinCount(), again.getWin1Count(), again.getWin2Count(), again.getLoseCount(),
            again.getWonCount(), again.getRecentPoint()))
        assertEquals("Winner!", again.getRecentResult())
        // The milestone of 100 minus the 30 carried over.
        assertEquals(70, again.pointsRemaining)
        assertFalse(again.isDailyReward())
    }
}
