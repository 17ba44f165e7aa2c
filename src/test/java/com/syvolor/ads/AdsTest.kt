/*
 * Runs ad flows through the real app against the config host, with Host.start before each test and
 * Host.stop after it around one launch. The single test first reads the served config file and
 * compares it with the holders filled from it. It then loads the launch page's image slot and
 * builds the note page to check its styled slots. Finally it sends an interstitial and a reward
 * through AdProvider and collects listener calls until both ads have closed.
 */
package com.syvolor.ads

import ConfigHost
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.ads.provider.AdProvider
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.AdEnum.Advertiser
import com.syvolor.machine.App
import com.syvolor.machine.Host
import com.syvolor.machine.R
import com.syvolor.machine.page.activity.LaunchActivity
import com.syvolor.machine.page.activity.NoteActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/** Ads everywhere, through the app and the config host. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before fun setUp() = Host.start()
    @After fun tearDown() = Host.stop()

    @Test
    fun servedConfigFillsSlotsAndAdsReachTheirListeners() {
        // The launch activity comes up after Host.start, and its controller is used again later
        // for the image slot.
        val launch = Host.launch()
        val data = (RuntimeEnvironment.getApplication() as App).getAppData()
        // This is the same file the config host serves, read from disk so that the expected values
        // come straight from it; only its ADs.Individual object is used.
        val served = JSONObject(String(Files.readAllBytes(ConfigHost.ROOT.resolve("index_11.json"))))
            .getJSONObject("ADs").getJSONObject("Individual")

        // Every banner and dialog holder (UserPref.ad_<key>) carries its served entry.
        val banners = served.keys().asSequence().filter { served.getJSONArray(it).getJSONObject(0).has("AdSize") }
            .associateWith { data.javaClass.getMethod("getAd_$it").invoke(data) as AdBannerConfigHolder }
        // Entries whose first element has AdSize are taken as banner or dialog slots, and each
        // holder is read through the data object's getAd_<key> getter. The served config must
        // yield 16 of them.
        assertEquals(16, banners.size)
        for ((key, holder) in banners) {
            val e = served.getJSONArray(key).getJSONObject(0)
            assertEquals(key, e.getInt("AdvertiserId"), holder.advertiserId)
            assertEquals(key, e.getString("PlacementId"), holder.placementId)
            assertEquals(key, e.getBoolean("IsEnabled"), holder.isEnabled)
            // The served WaitTime is in seconds, while the holder keeps milliseconds.
            assertEquals(key, e.getLong("WaitTime") * 1000, holder.waitTime)
            assertEquals(key, AdSize.valueOf(e.getString("AdSize")), holder.adSize)
        }

        // Qureka slot of the launch page (behind the licence check): its image comes from the config host.
        LaunchActivity::class.java.getDeclaredMethod("startLoadingAppSession", Boolean::class.java)
            .apply { isAccessible = true }.invoke(launch.get(), false)
        // startLoadingAppSession is private, so it is called by reflection with false to reach the
        // slot behind the licence check.
        val qureka = launch.get().findViewById<ViewGroup>(R.id.x_ad_body_3).findViewById<FrameLayout>(R.id.x_ad)
        // The image arrives through a load from the config host, so the test polls until the
        // slot's first child is an ImageView with a drawable.
        Host.waitUntil { (qureka.getChildAt(0) as? ImageView)?.drawable != null }

        // Note page: the built slots take the served styles ("Banner"; "BannerExtended" asks for increased height).
        val note = Robolectric.buildActivity(NoteActivity::class.java).setup().get()
        // The first child of the first body is the built slot, whose colours come from the served
        // style.
        val slot1 = note.findViewById<ViewGroup>(R.id.x_ad_body_1).getChildAt(0)
        assertEquals(Color.parseColor("#F2F2F2"), (slot1.background as ColorDrawable).color)
        val label = slot1.findViewById<TextView>(R.id.x_text)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals(Color.parseColor("#333333"), label.currentTextColor)
        assertEquals(Color.parseColor("#999999"), slot1.findViewById<TextView>(R.id.x_text_loading).currentTextColor)
        val body2 = note.findViewById<ViewGroup>(R.id.x_ad_body_2).findViewById<View>(R.id.x_ad)
        // The second body's slot height equals the 260 dp dimension, the increased height that the
        // extended style asks for.
        assertEquals(note.resources.getDimensionPixelSize(com.syvolor.common.R.dimen.dimen_260_dp), body2.layoutParams.height)

        // Interstitial and reward slots, routed to the first valid advertiser's stand-in.
        val events = mutableListOf<String>()
        // This is the first valid holder of the interstitial group, and the advertiser it must
        // name follows the served order.
        val inter = data.ad_double_i_1.validAdObject!!
        assertEquals(Advertiser.APP_LOVIN, inter.advertiser)
        // Events are kept as strings so that the final checks can print them all on failure.
        AdProvider.getInterstitialAd(false, inter.placementId, "", note, inter.advertiser!!, object : InterstitialAdsListener {
            override fun onLoaded() { events += "i-loaded" }
            override fun onDisplayed() { events += "i-displayed" }
            override fun onClicked() {}
            override fun onDismissed() { events += "i-dismissed" }
            override fun onError(errorCode: String, errorMessage: String) { events += "i-error" }
        }, inter.pageName, inter.adName, true, null)
        val reward = data.ad_gift_r_1.validAdObject!!
        assertEquals(Advertiser.MOPUB, reward.getAdvertiser())
        AdProvider.getRewardAd(false, reward.placementId, "", note, reward.getAdvertiser()!!, object : RewardAdsListener {
            override fun onLoaded() { events += "r-loaded" }
            override fun onVideoClosed() { events += "r-closed" }
            override fun onVideoCompleted() { events += "r-completed" }
            override fun onClicked() {}
            override fun onLoggingImpression() {}
            override fun onError(errorCode: String, errorMessage: String) { events += "r-error" }
        }, reward.pageName, reward.adName, true, null)
        // Both ads finish on their own. Waiting for the dismissal and the close covers the whole
        // sequence before the test checks the earlier events and that no error came.
        Host.waitUntil { "i-dismissed" in events && "r-closed" in events }
        assertTrue(events.toString(), events.containsAll(listOf("i-loaded", "i-displayed", "r-loaded", "r-completed")))
        assertTrue(events.toString(), events.none { it.endsWith("error") })
    }
}
