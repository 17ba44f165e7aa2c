/*
 * Tests the main screen: its toolbar items, the drawer menu routes, the back sequence that ends in
 * an exit dialog, and the rating prompt's day counting. Each test first runs Host.launch so the
 * config is in the app data, then builds a fresh MainActivity. Intents are read through a helper
 * that empties Robolectric's started-activity queue before the action, so the intent it returns
 * comes from that action. Timed behaviour is checked by advancing only the main looper clock. The
 * update page is expected after 5 s and the rating dialog after the same delay. Day-based rules
 * are set up by writing day numbers into the rating preferences.
 */
package com.syvolor.machine

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.syvolor.machine.page.activity.AllAppsActivity
import com.syvolor.machine.page.activity.AppUpdateActivity
import com.syvolor.machine.page.activity.ContactActivity
import com.syvolor.machine.page.activity.LaunchActivity
import com.syvolor.machine.page.activity.MainActivity
import com.syvolor.machine.page.activity.NoteActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Main screen, drawer, back and rating prompt, started behind the licence check after the config is loaded. */
@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * The host runs for every test, so Host.launch can load the config.
     */
    @Before fun setUp() = Host.start()
    @After fun tearDown() = Host.stop()

    /**
     * Read on each access, so it always returns the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets work the screen posts during setup run before the test looks at it.
        Host.step(200)
        return main
    }

    /** Clears the started-activity queue and returns the next intent started by [action]. */
    private fun started(action: () -> Unit): Intent? {
        // Each call to nextStartedActivity removes one intent, so the loop ends once the queue is
        // empty.
        while (shadowOf(app).nextStartedActivity != null) Unit
        action()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Advances only the looper clock, with no real sleep as in Host.step, so delays of seconds run
     * fast and can be split exactly.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The rating dialog is recognised by its yes button, because ratingDialogs filters all shown
     * dialogs, including those from earlier Main instances.
     */
    private fun ratingDialogs() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.btn_yes) != null }

    /**
     * Whole days since the epoch in local time, as used by the rating preferences.
     */
    private fun today(): Long {
        val now = System.currentTimeMillis()
        // The zone offset is added before dividing. For example, at 10 days plus 1 h in UTC and an
        // offset of −2 h, 867,600,000 − 7,200,000 = 860,400,000 ms, which gives day 9.
        return TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now))
    }

    @Test
    fun mainScreenToolbarUpdatePageAndRatingRegistration() {
        Host.launch()
        val main = startMain()
        val bar = main.toolbarContent
        assertEquals("Spin Win Machine", bar.toolbar.title)
        // container: progress, network icon, toolbar banner, share icon, promote icon
        val net = bar.container.getChildAt(1).findViewById<ImageView>(R.id.x_item_image)
        // Online, the network icon is hidden.
        assertEquals(View.GONE, net.visibility)
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Going offline and sending the connectivity broadcast makes the screen show the icon.
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Host.step()
        assertEquals(View.VISIBLE, net.visibility)

        val banner = bar.container.getChildAt(2) as ViewGroup
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner slot holds an ad view, so a banner was served into the toolbar.
        assertTrue(banner.findViewById<ViewGroup>(R.id.x_ad).childCount > 0)

        val share = started { bar.container.getChildAt(3).findViewById<View>(R.id.x_item_image).performClick() }!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the real send intent in EXTRA_INTENT.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The shared text ends with this app's package.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("com.syvolor.machine"))

        val promote = started { bar.container.getChildAt(4).performClick() }!!
        // The promote item opens the store page of the package the config names.
        assertEquals("market://details?id=com.syvolor.promoted", promote.dataString)

        // latest version "1.01k" differs from "1.00k": the update page opens after 5 s
        assertNull(started { idle(4000) })
        // After another 1.5 s the 5 s point has passed and the update page starts.
        assertEquals(AppUpdateActivity::class.java.name, started { idle(1500) }!!.component!!.className)

        // the rating prompt counts from today, and skips the first day
        val prefs = app.getSharedPreferences("rating_request", Context.MODE_PRIVATE)
        // The first start stores today as first_day.
        assertEquals(today(), prefs.getLong("first_day", -1))
        // No rating dialog appears on that same day.
        assertTrue(ratingDialogs().isEmpty())
    }

    @Test
    fun drawerMenuRoutesEveryItem() {
        Host.launch()
        val main = startMain()
        val menu = main.findViewById<NavigationView>(R.id.x_nav).menu
        // The FAQ item is visible while the FAQ is enabled.
        assertTrue(menu.findItem(R.id.item_1).isVisible)
        assertEquals("Update", menu.findItem(R.id.item_5).title.toString())
        // pick empties the queue and runs the menu item's action with no flags; the non-null
        // assert fails if the item starts nothing.
        fun pick(id: Int) = started { menu.performIdentifierAction(id, 0) }!!

        assertEquals(NoteActivity::class.java.name, pick(R.id.item_1).component!!.className)
        assertEquals(AppUpdateActivity::class.java.name, pick(R.id.item_5).component!!.className)
        assertEquals(ContactActivity::class.java.name, pick(R.id.item_6).component!!.className)
        assertEquals(AllAppsActivity::class.java.name, pick(R.id.item_7).component!!.className)
        val rate = pick(R.id.item_3)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.syvolor.machine", rate.dataString)
        for ((id, url) in listOf(R.id.item_8 to "privacy", R.id.item_9 to "terms")) {
            val page = pick(id)
            assertEquals(Intent.ACTION_VIEW, page.action)
            // Privacy and terms pages are built from the config's base address plus the page name.
            assertEquals("https://config.example/$url.html", page.dataString)
        }

        app.getAppData().setFaqEnable(false)
        // The flag is read when Main is built, so only a new screen hides the FAQ item.
        assertFalse(startMain().findViewById<NavigationView>(R.id.x_nav).menu.findItem(R.id.item_1).isVisible)

        val lang = app.getSharedPreferences("twLangPref", Context.MODE_PRIVATE)
        // The stored language starts as English.
        assertEquals("en", lang.getString("twLangPref", "en"))
        val restart = pick(R.id.item_2)
        assertEquals(LaunchActivity::class.java.name, restart.component!!.className)
        // The language item restarts at the launch screen with CLEAR_TASK, stores Hindi, and
        // finishes Main.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("hi", lang.getString("twLangPref", "en"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun backClosesDrawerThenGoesToSpinTabThenExitsThroughTheDialogAd() {
        Host.launch()
        val main = startMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.x_drawer)
        // Opened without animation, so one step settles it.
        drawer.openDrawer(GravityCompat.START, false)
        Host.step()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.onBackPressed()
        // no frames are drawn here: computeScroll stands in for the drawing that moves the drawer
        Host.waitUntil { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }
        // The first back press only closes the drawer.
        assertFalse(main.isFinishing)

        val tabs = main.findViewById<TabLayout>(R.id.x_tabs_panel)
        tabs.getTabAt(0)!!.select()
        main.onBackPressed()
        Host.step()
        // Back on tab 0 moves to tab 1 instead of leaving.
        assertEquals(1, tabs.selectedTabPosition)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        Host.step()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The third back press shows an exit dialog with an ad view in it, and the screen does not
        // finish yet.
        assertTrue(dialog.findViewById<ViewGroup>(R.id.x_ad)!!.childCount > 0)
        assertFalse(main.isFinishing)
        // The exit dialog's ad was counted once.
        assertEquals(1, app.getAppData().ad_main_d_1.max_counter)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.step()
        // Confirming the dialog finishes Main.
        assertTrue(main.isFinishing)
    }

    @Test
    fun ratingPromptAfterItsDaysThenRemembersLaterAndSure() {
        Host.launch()
        val prefs = app.getSharedPreferences("rating_request", Context.MODE_PRIVATE)
        // Sets first_day to three days ago, so the prompt's wait of days has passed.
        prefs.edit().putLong("first_day", today() - 3).commit()
        startMain()
        idle(4000)
        // The prompt also waits out the 5 s delay: nothing has appeared at 4 s.
        assertTrue(ratingDialogs().isEmpty())
        idle(1500)
        val dialog = ratingDialogs().single()
        assertTrue(dialog.isShowing)
        fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        assertEquals("Enjoying the app? Please rate us on Google Play.", text(R.id.tv_title))
        assertEquals(listOf("Sure", "Later", "Already done"), listOf(text(R.id.btn_yes), text(R.id.btn_later), text(R.id.btn_done)))

        // Later: asked again only after two more days
        dialog.findViewById<View>(R.id.btn_later).performClick()
        startMain()
        idle(5500)
        // On the same day after Later, a new Main adds no dialog, so the count stays at 1.
        assertEquals(1, ratingDialogs().size)
        // Moving count_from two days back makes the next Main ask again.
        prefs.edit().putLong("count_from", today() - 2).commit()
        startMain()
        idle(5500)
        val again = ratingDialogs().last()
        assertEquals(2, ratingDialogs().size)

        // Sure opens the store page and ends the asking
        val store = started { again.findViewById<View>(R.id.btn_yes).performClick() }!!
        assertEquals("market://details?id=com.syvolor.machine", store.dataString)
        // Sure closes the dialog as well as opening the store page.
        assertFalse(again.isShowing)
        // Even nine days later no third dialog appears, so Sure stops the asking for good.
        prefs.edit().putLong("count_from", today() - 9).commit()
        startMain()
        idle(5500)
        assertEquals(2, ratingDialogs().size)
    }
}
