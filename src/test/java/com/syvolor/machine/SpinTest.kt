/*
 * Plays the spin tab of Main and checks how each outcome changes the points and counters kept in
 * the app data, and what the points tab then shows. openMain loads the config, lets a test change
 * the app data, then waits until the spin fragment inside BodyFragment has a view. startSpin taps
 * Play and fixes the reel stops, and play then waits for the Play button to come back. The
 * double-up, gift video, daily reward and redeem flows are driven through the popups they open. Ad
 * outcomes are forced by calling the listeners Main exposes or by setting the ad slots' counters.
 */
package com.syvolor.machine

import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.syvolor.ads.util.AdEnum
import com.syvolor.common.dialog.SimplePopup
import com.syvolor.common.util.DateUtil
import com.syvolor.machine.component.ImageViewScrolling
import com.syvolor.machine.page.CongratulationPopup
import com.syvolor.machine.page.activity.MainActivity
import com.syvolor.machine.page.fragment.BodyFragment
import com.syvolor.machine.page.fragment.PointFragment
import com.syvolor.machine.page.fragment.SpinFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The spin and points tabs of Main, reached behind the refused licence. */
@RunWith(RobolectricTestRunner::class)
class SpinTest {
    @Before fun setUp() = Host.start()
    @After fun tearDown() = Host.stop()

    /**
     * Set by openMain, which every test that reads main calls first.
     */
    private lateinit var main: MainActivity
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val data get() = app.getAppData()
    /**
     * Getters search the fragment managers on each access, so they always reach the fragments of
     * the current Main.
     */
    private val body get() = main.supportFragmentManager.fragments.filterIsInstance<BodyFragment>().first()
    private val spin get() = body.childFragmentManager.fragments.filterIsInstance<SpinFragment>().first()
    private val points get() = body.childFragmentManager.fragments.filterIsInstance<PointFragment>().first()
    private val toast get() = ShadowToast.getTextOfLatestToast()
    /**
     * The cast throws if the latest dialog is not a SimplePopup, so read it only after a popup has
     * opened.
     */
    private val popup get() = ShadowDialog.getLatestDialog() as SimplePopup

    /** Loads the config (the licence is refused), runs [beforeMain], then opens Main on the spin tab. */
    private fun openMain(beforeMain: () -> Unit = {}) {
        Host.launch()
        beforeMain()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The spin fragment is added inside BodyFragment after setup, so the wait needs both its
        // presence and its view.
        Host.waitUntil {
            main.supportFragmentManager.fragments.filterIsInstance<BodyFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.any { it is SpinFragment && it.view != null } == true
        }
        Host.step(200)
    }

    /** Taps Play, then sets the reels to stop at [a], [b], [c]; they still turn and end through their own path. */
    private fun startSpin(a: Int, b: Int, c: Int) {
        // The reel targets are set after the tap, so these stops are the ones the round ends on.
        spin.spin.performClick()
        listOf(R.id.image to a, R.id.image2 to b, R.id.image3 to c).forEach { (id, n) ->
            spin.requireView().findViewById<ImageViewScrolling>(id).setValueRandom(n, 2, 50)
        }
    }

    private fun play(a: Int, b: Int, c: Int) {
        startSpin(a, b, c)
        // The Play button is disabled during a round and comes back when the round ends, scored or
        // not.
        Host.waitUntil { spin.spin.isEnabled }
    }

    private fun pointsText(id: Int) = points.requireView().findViewById<TextView>(id).text.toString()
    private fun row(id: Int) =
        points.requireView().findViewById<View>(id).findViewById<TextView>(R.id.x_right).text.toString()

    private fun assertStarts(prefix: String, text: CharSequence) = assertTrue("$text", text.startsWith(prefix))

    @Test
    fun threeAlikeCreditTheirSumAndThePointsTabShowsIt() {
        openMain()
        play(4, 4, 4)
        // Three alike scores the sum of the three values: 4 + 4 + 4 = 12.
        assertEquals(12, data.getCount())
        assertEquals(listOf(1, 1, 0, 0), listOf(data.getSpinCount(), data.getWin1Count(), data.getWin2Count(), data.getLoseCount()))
        assertEquals("Jackpot!", data.getRecentResult())
        val text = spin.point.text.toString()
        // 988 is what remains to the 1000 points needed to win: 1000 − 12.
        assertTrue(text, text.contains("Jackpot!") && text.contains("12 Points") && text.contains("988 to win"))

        // Tab 0 is the points tab.
        body.selectTab(0)
        Host.step(200)
        assertEquals(0, body.requireView().findViewById<ViewPager2>(R.id.x_viewpager).currentItem)
        assertEquals("12", pointsText(R.id.x_info_1))
        // In order: won 0, total 12, spins 1, recent result, recent points 12, three-alike wins 1,
        // pair wins 0, losses 0.
        assertEquals(
            listOf("0", "12", "1", "Jackpot!", "12", "1", "0", "0"),
            listOf(R.id.x_item_won, R.id.x_item_total_point, R.id.x_item_2, R.id.x_item_recent_result,
                R.id.x_item_3, R.id.x_item_4, R.id.x_item_5, R.id.x_item_6).map { row(it) }
        )
    }

    @Test
    fun busyOrOfflinePlayCreditsNothing() {
        openMain()
        val hidden = main.progressBar.visibility
        // A visible progress bar counts as busy, so Play shows a wait toast and starts nothing.
        main.progressBar.visibility = View.VISIBLE
        spin.spin.performClick()
        assertEquals("Please wait…", toast)
        assertTrue(spin.spin.isEnabled)
        // The bar's old visibility is put back so later taps are not refused.
        main.progressBar.visibility = hidden

        // the connection drops while the reels turn
        startSpin(4, 4, 4)
        // The network drops while the reels turn, so the round ends with a connection toast and
        // credits nothing.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Host.waitUntil { spin.spin.isEnabled }
        assertEquals("Please check your internet connection and try again", toast)

        spin.spin.performClick()
        // Tapping Play while offline is refused before the reels start.
        assertEquals("No internet connection", toast)
        assertTrue(spin.spin.isEnabled)
        // Nothing was counted: no points, no spins, no wins.
        assertEquals(listOf(0, 0, 0), listOf(data.getCount(), data.getSpinCount(), data.getWin1Count()))
    }

    @Test
    fun aPairScoresDoubleItsValueAndNoMatchLoses() {
        openMain()
        var total = 0
        // A pair scores twice its value wherever it sits: (2,2,5) gives 4, and both (7,3,3) and
        // (3,7,3) give 6, for a total of 16.
        for ((reels, won) in listOf(Triple(2, 2, 5) to 4, Triple(7, 3, 3) to 6, Triple(3, 7, 3) to 6)) {
            play(reels.first, reels.second, reels.third)
            total += won
            assertEquals("$reels", total, data.getCount())
            assertEquals(won, data.getRecentPoint())
        }
        assertEquals("Winner!", data.getRecentResult())
        // All three pairs count as pair wins.
        assertEquals(3, data.getWin2Count())

        play(1, 2, 3)
        assertEquals(total, data.getCount())
        // No match leaves the total at 16 and counts a spin and a loss with 0 points: four spins,
        // three pair wins, one loss.
        assertEquals(listOf(4, 3, 1, 0), listOf(data.getSpinCount(), data.getWin2Count(), data.getLoseCount(), data.getRecentPoint()))
        assertEquals("Better luck next time!", data.getRecentResult())
        assertTrue(spin.point.text.toString(), spin.point.text.contains("Better luck next time!"))
    }

    @Test
    fun doubleUpAddsThePointsAgainWhenTheAdShowsOnEverySecondWin() {
        // Facebook serves double_i_1, with a gap of 2
        openMain { data.ad_double_i_1.array[0].let { it.advertiserId = AdEnum.Advertiser.FACEBOOK.id; it.gapPerAd = 2 } }
        val before = ShadowDialog.getLatestDialog()
        play(2, 2, 5)
        // The first win shows no offer; with a gap of 2, the offer comes on every second win.
        assertSame(before, ShadowDialog.getLatestDialog())
        play(4, 4, 4)
        val offer = popup
        assertTrue(offer.isShowing)
        // The offer doubles the win just scored: 12 to 24.
        assertEquals("You won 12 points.\nDo you wish to double up to 24 points?", offer.titleTv.text.toString())
        offer.positive.performClick()
        Host.waitUntil { !offer.isShowing }
        // After the ad, 12 is added again: 4 + 12 + 12 = 28.
        assertEquals(28, data.getCount())
        assertTrue(spin.point.text.toString(), spin.point.text.contains("24 Points"))

        // the next offer, on the second win after, finds no ad (the network reports a failed load)
        play(5, 5, 1)
        // (5,5,1) is the third win, so no new popup appears.
        assertSame(offer, popup)
        play(3, 3, 2)
        val second = popup
        second.positive.performClick()
        // Reporting a failed load through Main's listener makes the offer show the no-ad text and
        // hide its button.
        main.doubleUpAdListener!!.onError("204", "No fill")
        Host.step(300)
        assertEquals("No ad available. Please try again later.", second.titleTv.text.toString())
        assertEquals(View.INVISIBLE, second.positive.visibility)
        // Nothing is doubled: 28 + 10 + 6 = 44.
        assertEquals(44, data.getCount())
    }

    @Test
    fun aGiftVideoAddsItsPointsOnlyWhenWatchedToTheEnd() {
        // MoPub's gift videos are used up for today, so AppLovin serves gift_r_1
        openMain { data.ad_gift_r_1.array[0].let { it.max_counter = it.perDayLimit } }
        // The second entry of gift_r_1, whose counter the test follows.
        val appLovin = data.ad_gift_r_1.array[1]
        val gift = spin.requireView().findViewById<View>(R.id.x_gift)
        assertEquals(View.VISIBLE, gift.visibility)
        gift.performClick()
        var offer = popup
        assertStarts("Collect 20 extra points", offer.titleTv.text)
        offer.positive.performClick()
        Host.waitUntil { !offer.isShowing }
        // The gift adds its 20 points once the video ends.
        assertEquals(20, data.getCount())

        // loaded, then closed before the end: nothing added, and the video does not count for the day
        gift.performClick()
        offer = popup
        // The next gift offers 40 points.
        assertStarts("Collect 40 extra points", offer.titleTv.text)
        offer.positive.performClick()
        // the network answers first (before the stand-in's own answers, dropped once the ad is destroyed)
        main.rewardAdListener!!.run {
            onLoaded()
            // The load counts the video: the counter goes from 1 to 2.
            assertEquals(2, appLovin.max_counter)
            onVideoClosed()
        }
        Host.step(300)
        assertEquals(20, data.getCount())
        // Closing early adds no points and takes the count back to 1.
        assertEquals(1, appLovin.max_counter)

        // no video to show
        gift.performClick()
        offer = popup
        assertStarts("Collect 40 extra points", offer.titleTv.text)
        offer.positive.performClick()
        main.rewardAdListener!!.onError("204", "No fill")
        Host.step(300)
        // With no video to show, the offer switches to the no-ad text and the total stays 20.
        assertStarts("No ad available. Please try again later.", offer.titleTv.text)
        assertEquals(20, data.getCount())
    }

    @Test
    fun aNewDayBringsTheDailyRewardAndResetsTheAdLimits() {
        Host.launch()
        // Right after launch on the same day, no daily reward is due.
        assertFalse(data.isDailyReward())
        // yesterday every gift video was watched; then the app starts again on a new day
        data.ad_gift_r_1.array.forEach { it.max_counter = it.perDayLimit }
        // An old date and a cleared app data make the next start count as a new day.
        data.setDate("2000-01-01")
        app.clearAppData()
        openMain()
        assertEquals(DateUtil().getDateInFormat(), data.getDate())
        // The new day stores today's date and sets every gift counter back to 0, so the gift icon
        // shows again.
        assertTrue(data.ad_gift_r_1.array.all { it.max_counter == 0 })
        assertEquals(View.VISIBLE, spin.requireView().findViewById<View>(R.id.x_gift).visibility)

        val daily = popup
        assertTrue(daily.isShowing)
        val text = daily.titleTv.text.toString()
        val reward = Regex("You have got (\\d+) points today").find(text)!!.groupValues[1].toInt()
        // The reward is read from the popup text and must lie between 0 and 49.
        assertTrue(text, reward in 0 until 50)
        daily.positive.performClick()
        assertEquals(reward, data.getCount())
        // Collecting the reward adds it to the points and clears the flag.
        assertFalse(data.isDailyReward())
    }

    @Test
    fun wonNeedsNoPointsRemainingThenPlayAgainStartsANewGame() {
        openMain()
        spin.redeem.performClick()
        // With 0 points, redeeming is refused and nothing is won.
        assertEquals("You need at least 1000 more points to win", toast)
        assertEquals(0, data.getWonCount())

        data.addCount(1005)
        spin.redeem.performClick()
        val congratulation = ShadowDialog.getLatestDialog() as CongratulationPopup
        assertTrue(congratulation.isShowing)
        congratulation.findViewById<Button>(R.id.x_info).performClick()
        Host.step(500)
        assertFalse(congratulation.isShowing)
        // Winning takes 1000 of 1005 points, leaving 5, counts one win, and moves back to the
        // points tab.
        assertEquals(listOf(5, 1), listOf(data.getCount(), data.getWonCount()))
        assertEquals(0, body.requireView().findViewById<ViewPager2>(R.id.x_viewpager).currentItem)
        assertEquals(listOf("5", "1"), listOf(pointsText(R.id.x_info_1), row(R.id.x_item_won)))
        // the congratulation interstitial (Start.io, first for congo_i_1) was loaded and shown
        assertEquals(1, data.ad_congo_i_1.array[0].max_counter)
    }
}
