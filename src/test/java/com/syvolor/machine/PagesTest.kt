/*
 * Checks the pages reached from Main: the FAQ notes, the app list, the contact form and the update
 * page. Each test first runs Host.launch so the config fills the app data, then builds the page
 * under Robolectric and steps the looper so posted work can run. Shared helpers check both banner
 * slots, read form fields nested inside a container view, and catch the intent an action starts
 * after emptying the started-activity queue. The update test changes the app data between two
 * starts to cover both the update and up-to-date cases.
 */
package com.syvolor.machine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvolor.machine.page.activity.AllAppsActivity
import com.syvolor.machine.page.activity.AppUpdateActivity
import com.syvolor.machine.page.activity.ContactActivity
import com.syvolor.machine.page.activity.NoteActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast

/** The screens opened from Main, started behind the licence check after the config is loaded. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    /**
     * A running host is needed for Host.launch to load the config.
     */
    @Before fun setUp() = Host.start()
    @After fun tearDown() = Host.stop()

    /**
     * Read on each access, so it always returns the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun <T : Activity> start(type: Class<T>): T {
        val page = Robolectric.buildActivity(type).setup().get()
        // Lets the page's posted work, such as banner loads, run before the checks.
        Host.step(200)
        return page
    }

    /** Clears the started-activity queue and returns the next intent started by [action]. */
    private fun started(action: () -> Unit): Intent? {
        // Each call removes one queued intent, so the loop empties the queue and the next intent
        // can only come from the action.
        while (shadowOf(app).nextStartedActivity != null) Unit
        action()
        return shadowOf(app).nextStartedActivity
    }

    /** Both banner slots of a page are shown with an ad view served into them. */
    private fun assertTwoBannersServed(page: Activity) {
        for (id in listOf(R.id.x_ad_body_1, R.id.x_ad_body_2)) {
            val slot = page.findViewById<ViewGroup>(id)
            assertEquals(View.VISIBLE, slot.visibility)
            // A slot counts as served when its x_ad container holds at least one child view.
            assertTrue(slot.findViewById<ViewGroup>(R.id.x_ad).childCount > 0)
        }
    }

    /**
     * Each form id names a container, and the editable text is its x_content child.
     */
    private fun field(page: Activity, id: Int) = page.findViewById<View>(id).findViewById<EditText>(R.id.x_content)

    @Test
    fun notesShowTheFaqWithTwoBannersAndToolbarBack() {
        Host.launch()
        val page = start(NoteActivity::class.java)
        val faq = page.findViewById<TextView>(R.id.x_faq_holder).text.toString()
        assertTrue(faq.contains("How do I play?"))
        assertTrue(faq.contains("Tap Play to spin the three reels."))
        // The FAQ HTML is rendered to plain text, so no tags are left in it.
        assertFalse(faq.contains("<b>"))
        assertTwoBannersServed(page)
        // The Start.io banner of note_b_1 reports its load to the page, which stamps the slot's timer.
        assertTrue(app.getAppData().getPrefs().contains("ad_note_b_1_timer_counter"))
        // The toolbar's home item finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home)
        assertTrue(page.isFinishing)
    }

    @Test
    fun allAppsListsTheEnabledAppsWithTwoBanners() {
        Host.launch()
        val page = start(AllAppsActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.x_listview)
        // Three items: the apps the config enables.
        assertEquals(3, list.adapter!!.itemCount)
        // The step after setup has laid out the list, so the holder for row 0 is not null.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ludo Night", first.findViewById<TextView>(R.id.x_txt_1).text.toString())
        assertTwoBannersServed(page)
    }

    @Test
    fun contactNeedsSubjectAndBodyThenComposesTheMail() {
        Host.launch()
        val page = start(ContactActivity::class.java)
        val send = page.findViewById<Button>(R.id.x_btn)
        field(page, R.id.x_subject).setText("Crash")
        field(page, R.id.x_body).setText("   ")
        // A body of only spaces counts as empty, so nothing starts and the toast asks for both
        // fields.
        assertNull(started { send.performClick() })
        assertEquals("Please enter a subject and a message", ShadowToast.getTextOfLatestToast())

        field(page, R.id.x_body).setText("It stopped. ")
        val mail = started { send.performClick() }!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The subject is the app name, a colon and the typed subject.
        assertEquals("Spin Win Machine: Crash", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is trimmed, then followed by blank lines and a separator before the device
        // details.
        assertTrue(body.startsWith("It stopped.\n\n\n\n\n----------"))
        assertTrue(body.contains("Package: com.syvolor.machine"))
    }

    @Test
    fun updatePageOffersTheUpdateKeepsBackWhenMandatoryAndShowsCancelWhenUpToDate() {
        Host.launch()
        val data = app.getAppData()
        data.isMandatoryUpdate = true
        val page = start(AppUpdateActivity::class.java)
        // The installed and latest versions come from the app and the config.
        assertEquals("1.00k", field(page, R.id.x_installed_version).text.toString())
        assertEquals("1.01k", field(page, R.id.x_latest_version).text.toString())
        // The change notes come from the config.
        assertTrue(field(page, R.id.x_changes).text.toString().contains("New reels"))
        val update = page.findViewById<Button>(R.id.x_btn)
        assertEquals("Update", update.text.toString())
        // Update opens this app's store page.
        val store = started { update.performClick() }!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.syvolor.machine", store.dataString)
        page.onBackPressed()
        assertEquals("This update is mandatory. Please tap Update.", ShadowToast.getTextOfLatestToast())
        // Because the update is mandatory, back only shows a toast and the page stays open.
        assertFalse(page.isFinishing)

        // up to date: the page lists the changes and Cancel leaves, mandatory or not
        data.latestVersion = "1.00k"
        // A new page reads the changed latestVersion when it starts.
        val upToDate = start(AppUpdateActivity::class.java)
        // When the app is up to date, the title becomes Changes and the button becomes Cancel.
        assertEquals("Changes", (upToDate as AppCompatActivity).supportActionBar!!.title.toString())
        val cancel = upToDate.findViewById<Button>(R.id.x_btn)
        assertEquals("Cancel", cancel.text.toString())
        cancel.performClick()
        // Cancel leaves the page even though the mandatory flag is still set.
        assertTrue(upToDate.isFinishing)
    }
}
