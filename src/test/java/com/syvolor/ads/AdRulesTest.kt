/*
 * Checks the ad config holders and AdParser under Robolectric, taking the rules from what each
 * assertion expects. Every holder here shares the app's data object, one private preferences file
 * and one editor, so counters written by one holder are read back by any other holder built with
 * the same key. checkLimits runs one ordered script against both interstitial and reward holders
 * through the Slot adapter, and each step relies on the counts and time stamps left by the steps
 * before it. The remaining tests cover multiple holders picking one holder, banner and dialog
 * limits, and parsing JSON entries into holders.
 */
package com.syvolor.ads

import android.content.Context
import com.syvolor.ads.ui.config.multiple.AdMultipleInterstitialConfigHolder
import com.syvolor.ads.ui.config.multiple.AdMultipleRewardConfigHolder
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.ui.config.single.AdDialogConfigHolder
import com.syvolor.ads.ui.config.single.AdInterstitialConfigHolder
import com.syvolor.ads.ui.config.single.AdRewardConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.AdEnum.Advertiser
import com.syvolor.ads.util.AdParser
import com.syvolor.ads.util.item.InterstitialAdObjectProvider
import com.syvolor.ads.util.item.RewardAdObjectProvider
import com.syvolor.machine.App
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the ads rest on: per-day limits, gaps and wait times of the ad holders, and AdParser. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val data = app.getAppData()
    /**
     * One preferences file and one editor serve every holder of a test, so a second holder with
     * the same key and page sees the first one's counters; the dialog check in
     * bannerAndDialogWaitTimeAndDailyLimit depends on this.
     */
    private val prefs = app.getSharedPreferences("ads-test", Context.MODE_PRIVATE)
    private val editor = prefs.edit()

    /** The calls shared by the interstitial and reward holders (two separate classes). */
    private class Slot(
        val canLoad: () -> Boolean, val canLoadNow: () -> Boolean, val nowWithObject: () -> Boolean,
        val set: (enabled: Boolean, limit: Int, gap: Int, wait: Long) -> Unit,
        val next: () -> Unit, val done: (Boolean) -> Unit, val shows: () -> Int
    )

    /**
     * Builds an interstitial holder on key "slot" and page "Page" and binds its calls to a Slot.
     * Only the release flag and the advertiser id vary, so checkLimits can build a second holder
     * on the same key for another advertiser.
     */
    private fun interstitial(release: Boolean, advertiser: Advertiser): Slot {
        val h = AdInterstitialConfigHolder(release, data, prefs, editor, "slot", "Page").apply { advertiserId = advertiser.id }
        // nowWithObject passes a provider whose two parts are null, and checkLimits expects
        // canLoadAdNow to refuse it even when the plain checks pass; shows reads max_counter, the
        // count of shown ads.
        return Slot({ h.canLoadAd() }, { h.canLoadAdNow() }, { h.canLoadAdNow(InterstitialAdObjectProvider(null, null)) },
            { e, l, g, w -> h.isEnabled = e; h.perDayLimit = l; h.gapPerAd = g; h.waitTime = w },
            h::incrementPerDayLimit, h::checkAndResetPerDayLimit, { h.max_counter })
    }

    /**
     * The reward counterpart is identical except for the holder class and RewardAdObjectProvider,
     * so the same script runs on it through Slot.
     */
    private fun reward(release: Boolean, advertiser: Advertiser): Slot {
        val h = AdRewardConfigHolder(release, data, prefs, editor, "slot", "Page").apply { advertiserId = advertiser.id }
        return Slot({ h.canLoadAd() }, { h.canLoadAdNow() }, { h.canLoadAdNow(RewardAdObjectProvider(null, null)) },
            { e, l, g, w -> h.isEnabled = e; h.perDayLimit = l; h.gapPerAd = g; h.waitTime = w },
            h::incrementPerDayLimit, h::checkAndResetPerDayLimit, { h.max_counter })
    }

    private fun checkLimits(make: (Boolean, Advertiser) -> Slot) {
        // With the release flag false, the holder refuses both checks even when it is enabled with
        // no limit, no gap and no wait.
        val debug = make(false, Advertiser.ADMOB).apply { set(true, -1, -1, 0) }
        assertFalse(debug.canLoad() || debug.canLoadNow())
        val s = make(true, Advertiser.ADMOB)
        s.set(false, -1, -1, 0)
        // A disabled holder refuses as well, whatever its limits.
        assertFalse(s.canLoad() || s.canLoadNow())

        // Per-day limit 2: only shown ads count.
        s.set(true, 2, -1, 0)
        // With a limit of 2 and no gap or wait, the holder has shown nothing yet, so both checks
        // pass.
        assertTrue(s.canLoad() && s.canLoadNow())
        assertFalse(s.nowWithObject())
        // done(false) stands for an ad that ended unshown and leaves the count at 0. Each
        // done(true) adds one, so after two the count equals the limit and both checks refuse.
        s.done(false)
        assertEquals(0, s.shows())
        s.done(true)
        assertTrue(s.canLoad() && s.canLoadNow())
        s.done(true)
        assertFalse(s.canLoad() || s.canLoadNow())
        // A limit of -1 means no limit: the count stays at 2, yet loading is allowed again.
        s.set(true, -1, -1, 0)
        assertTrue(s.canLoad() && s.canLoadNow())

        // The wait time runs from the last shown ad; another advertiser's counters are its own, never stamped.
        s.set(true, -1, -1, 60_000)
        // With a wait of 60 000 ms, the last done(true) has stamped a time. canLoad ignores the
        // wait and passes, while canLoadNow refuses until 60 s after that show.
        assertTrue(s.canLoad())
        assertFalse(s.canLoadNow())
        // This holder has the same key and page but another advertiser id. Its count is 0 and no
        // time was stamped for it, so it may load now even with the 60 s wait.
        val other = make(true, Advertiser.FACEBOOK).apply { set(true, 2, -1, 60_000) }
        assertTrue(other.canLoadNow())
        assertEquals(0, other.shows())

        // Gap 3: the third opportunity loads, the counter stays there until the ad ends, shown or not.
        s.set(true, -1, 3, 0)
        // Gap 3, traced: with no next() the check gives false, after one it gives false, after two
        // it reaches the gap and gives true, and a third keeps it true because the counter stays
        // at the gap instead of running past it.
        assertEquals(listOf(false, false, true, true), (0..3).map { if (it > 0) s.next(); s.canLoadNow() })
        // An ad that ends unshown still resets the gap counter, so the next check refuses. The
        // shown count stays at 2 because only shown ads add to it.
        s.done(false)
        assertFalse(s.canLoadNow())
        assertEquals(2, s.shows())
    }

    /**
     * Runs the script on interstitial holders; the test below runs the same steps on reward
     * holders.
     */
    @Test fun interstitialLimitsGapsAndWaitTime() = checkLimits(::interstitial)

    @Test fun rewardLimitsGapsAndWaitTime() = checkLimits(::reward)

    @Test
    fun multipleHoldersTakeTheFirstThatCanLoad() {
        val m = AdMultipleInterstitialConfigHolder(true, data, prefs, editor, "multi", "Page")
        // Before any holder is set, there is nothing to pick.
        assertNull(m.validAdObject)
        m.resetPerDayLimit()
        // On the empty holder, resetPerDayLimit builds one holder per Advertiser value in enum
        // order, yet none of them is valid.
        assertEquals(Advertiser.values().map { it.id }, m.array.map { it.advertiserId })
        assertNull(m.validAdObject)
        // initArray(3) puts three fresh holders in place: ids 1 to 3, the first one disabled, and
        // a limit of 1 each.
        val (a, b, c) = m.initArray(3)
        listOf(a, b, c).forEachIndexed { i, h -> h.advertiserId = i + 1; h.isEnabled = i > 0; h.perDayLimit = 1 }
        // b reaches its limit with one shown ad, so the pick skips a (disabled) and b (spent) and
        // returns c. Holders are tried in array order, and the first one that can load wins.
        b.checkAndResetPerDayLimit(true)
        assertSame(c, m.validAdObject)
        a.isEnabled = true
        // Enabling a puts it first again, whatever b and c allow.
        assertSame(a, m.validAdObject)
        a.isEnabled = false
        // With holders already in place, resetPerDayLimit keeps them and clears their counts, so
        // b, the first enabled holder, is picked again.
        m.resetPerDayLimit()
        assertSame(b, m.validAdObject)

        // The reward version on its own key: once x is spent the pick moves to y, and a reset
        // returns it to x.
        val r = AdMultipleRewardConfigHolder(true, data, prefs, editor, "multi_r", "Page")
        val (x, y) = r.initArray(2)
        listOf(x, y).forEachIndexed { i, h -> h.advertiserId = i + 1; h.isEnabled = true; h.perDayLimit = 1 }
        x.checkAndResetPerDayLimit(true)
        assertSame(y, r.validAdObject)
        r.resetPerDayLimit()
        assertSame(x, r.validAdObject)
    }

    @Test
    fun bannerAndDialogWaitTimeAndDailyLimit() {
        // With the release flag false, the banner never loads, even when enabled.
        assertFalse(AdBannerConfigHolder(false, data, prefs, editor, "b", "Page").apply { advertiserId = 2; isEnabled = true }.canLoadAdNow())
        val b = AdBannerConfigHolder(true, data, prefs, editor, "b", "Page").apply { advertiserId = 2; waitTime = 60_000 }
        // The holder is not enabled yet, so it refuses despite having a known advertiser.
        assertFalse(b.canLoadAdNow())
        b.isEnabled = true
        assertTrue(b.canLoadAdNow())
        // Stamping the timer starts the 60 s wait, which blocks loading; a wait of 0 lifts the
        // block.
        b.setCurrentTimeIn_timer_counter()
        assertFalse(b.canLoadAdNow())
        b.waitTime = 0
        assertTrue(b.canLoadAdNow())
        // An id with no matching advertiser blocks loading even when the holder is enabled with no
        // wait; the parser test below skips the same id 9.
        b.advertiserId = 9
        assertFalse(b.canLoadAdNow())

        val d = AdDialogConfigHolder(true, data, prefs, editor, "d", "Page").apply { advertiserId = 2; isEnabled = true; perDayLimit = 2 }
        // Dialog limit 2, traced: an unshown ad leaves the count at 0 and loading is allowed; one
        // shown ad makes it 1 and loading is still allowed; a second makes it 2 and loading is
        // refused.
        assertEquals(listOf(true, true, false), listOf(false, true, true).map { d.checkAndResetPerDayLimit(it); d.canLoadAdNow() })
        // The key has no advertiser part: the reset before the config loads sees the same counter.
        assertEquals(2, AdDialogConfigHolder(true, data, prefs, editor, "d", "Page").max_counter)
        // A limit of -1 lifts the limit. A 60 s wait then refuses, so the recorded shows also set
        // the time the wait runs from.
        d.perDayLimit = -1
        assertTrue(d.canLoadAdNow())
        d.waitTime = 60_000
        assertFalse(d.canLoadAdNow())
        d.waitTime = 0
        d.perDayLimit = 2
        // resetPerDayLimit clears the count, so the limit of 2 allows loading again.
        d.resetPerDayLimit()
        assertTrue(d.canLoadAdNow())
    }

    @Test
    fun parserFillsBannerAndDialogHolders() {
        val parser = AdParser()
        val b = AdBannerConfigHolder(true, data, prefs, editor, "b", "Page")
        // Entries are checked in order. Id 1 is disabled and id 9 matches no advertiser, so both
        // are skipped and the id 2 entry fills the holder. WaitTime comes in seconds and is stored
        // in milliseconds, so 5 becomes 5000.
        parser.initBannerAdConfigHolder(b, JSONArray("""[{"AdvertiserId":1,"IsEnabled":false},
            {"AdvertiserId":9,"IsEnabled":true},
            {"AdvertiserId":2,"IsEnabled":true,"PlacementId":"p2","AdName":"n2","AdPosition":"top",
             "AdSize":"MEDIUM_BANNER","WaitTime":5}]"""))
        assertEquals(Advertiser.ADMOB, b.advertiser)
        assertEquals(listOf("p2", "n2", "top"), listOf(b.placementId, b.adName, b.adPosition))
        assertEquals(AdSize.MEDIUM_BANNER, b.adSize)
        assertEquals(5000L, b.waitTime)
        assertTrue(b.isEnabled)

        // A list with no usable entry leaves the holder disabled with no advertiser, clearing what
        // the last parse set.
        parser.initBannerAdConfigHolder(b, JSONArray("""[{"AdvertiserId":2,"IsEnabled":false}]"""))
        assertFalse(b.isEnabled)
        assertNull(b.advertiser)

        val entry = """{"AdvertiserId":2,"IsEnabled":true,"PlacementId":"p","AdPosition":"exit","AdSize":"%s","WaitTime":1,"PerDayLimit":3}"""
        // AdSize is looked up by enum name, so an unknown name such as HUGE throws
        // IllegalArgumentException instead of falling back to a default.
        assertThrows(IllegalArgumentException::class.java) {
            parser.initBannerAdConfigHolder(b, JSONArray("[" + entry.format("HUGE") + "]"))
        }
        val d = AdDialogConfigHolder(true, data, prefs, editor, "d", "Page")
        // The dialog parse reads the same fields plus PerDayLimit; a WaitTime of 1 becomes 1000
        // ms.
        parser.initDialogAdConfigHolder(d, JSONArray("[" + entry.format("RECTANGLE_BANNER") + "]"))
        assertEquals(3, d.perDayLimit)
        assertEquals(1000L, d.waitTime)
        assertEquals(AdSize.RECTANGLE_BANNER, d.adSize)
    }

    @Test
    fun parserFillsInterstitialAndRewardHoldersInOrder() {
        val root = JSONObject("""{"k":[
            {"AdvertiserId":6,"PlacementId":"p6","IsEnabled":true,"PerDayLimit":4,"WaitTime":2,"GapPerAd":3},
            {"AdvertiserId":5,"PlacementId":"p5","AdName":"x","IsEnabled":false,"PerDayLimit":-1,"WaitTime":0,"GapPerAd":1}]}""")
        val m = AdMultipleInterstitialConfigHolder(true, data, prefs, editor, "k", "Page")
        // Each entry under the key becomes one holder, in JSON order rather than by id (6 comes
        // before 5), and disabled entries are kept.
        AdParser().initMultipleInterstitialConfigHolder(m, root, "k")
        val (first, second) = m.array
        assertEquals(listOf(Advertiser.APP_LOVIN, Advertiser.START_IO), m.array.map { it.advertiser })
        // A missing AdName falls back to the key, "k" here, while an entry's own AdName ("x") is
        // kept; a WaitTime of 2 becomes 2000 ms.
        assertEquals(listOf("p6", "k"), listOf(first.placementId, first.adName))
        assertEquals(listOf(4, 2000L, 3, true), listOf(first.perDayLimit, first.waitTime, first.gapPerAd, first.isEnabled))
        assertEquals(listOf("x", -1, false), listOf(second.adName, second.perDayLimit, second.isEnabled))

        val r = AdMultipleRewardConfigHolder(true, data, prefs, editor, "k", "Page")
        // Reward holders parse the same way, and their advertiser is read through getAdvertiser().
        AdParser().initMultipleRewardConfigHolder(r, root, "k")
        assertEquals(listOf(Advertiser.APP_LOVIN, Advertiser.START_IO), r.array.map { it.getAdvertiser() })
        assertEquals(listOf("p6", "k", 4, 2000L, 3), r.array[0].let { listOf(it.placementId, it.adName, it.perDayLimit, it.waitTime, it.gapPerAd) })
    }
}
