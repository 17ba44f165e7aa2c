/*
 * Drives the launch screen under Robolectric against the local config host started through Host,
 * and checks four things: what a good load stores in the app data, how the screen reacts when the
 * host or the network is down and then comes back, the licence and store-check popups, and the
 * stored language. Every test starts the host in setUp and stops it in tearDown. Tests that need a
 * failed load stop it first and start it again before retrying. A good load always ends at the
 * refused licence popup, so most tests wait for that popup before checking anything that lies
 * behind it. Private screen methods are reached by reflection to take the store-check path the
 * popup blocks.
 */
package com.syvolor.machine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvolor.common.dialog.LicenseCheckerPopup
import com.syvolor.common.page.BaseApp
import com.syvolor.common.util.lang.LocaleManager
import com.syvolor.machine.page.activity.AllAppsActivity
import com.syvolor.machine.page.activity.LaunchActivity
import com.syvolor.machine.page.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
import org.robolectric.shadows.ShadowToast

/**
 * A getter, so each read returns the application of the running test rather than one captured when
 * the file loads.
 */
private val app get() = RuntimeEnvironment.getApplication() as App

/** Runs a private method of the launch screen, as the licence allow path would. */
private fun LaunchActivity.run(name: String, vararg args: Any) {
    // Matches by name alone, so the arguments must fit the first declared method with that name;
    // an unknown name throws NoSuchElementException from first.
    val method = LaunchActivity::class.java.declaredMethods.first { it.name == name }
    // The target methods are private, so invoke would throw IllegalAccessException without this.
    method.isAccessible = true
    method.invoke(this, *args)
}

/** The licence popup the screen ended at, once the stand-in's refusal (0x231 = 561) is shown. */
private fun refusedPopup(): LicenseCheckerPopup {
    // The popup can appear before the check has answered, so the wait is in two steps: first for
    // the dialog type, then for the code in its title.
    Host.waitUntil { ShadowDialog.getLatestDialog() is LicenseCheckerPopup }
    val popup = ShadowDialog.getLatestDialog() as LicenseCheckerPopup
    Host.waitUntil { popup.getTitleTv().text.contains("561") }
    return popup
}

/** The texts of the laid-out rows of an app list. */
private fun RecyclerView.rows(id: Int): List<String> {
    // childCount counts only laid-out rows, not adapter items, so a list longer than the screen
    // yields just the visible rows; the wait covers layout happening after setup.
    Host.waitUntil { childCount > 0 }
    return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
}

/**
 * nextStartedActivity removes the intent from the queue even when it is not ACTION_VIEW, in which
 * case this returns null.
 */
private fun Activity.storePage(): String? = shadowOf(this).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * The toast the screen shows when a config fetch fails; the offline path must not show it.
     */
    private val error = "Something went wrong"

    @Before fun setUp() = Host.start()

    @After fun tearDown() = Host.stop()

    @Test
    fun launchLoadsIndexQurekaConfigAndAppListIntoUserPref() {
        // By the time launch returns, the load has ended and the app data is filled, so the values
        // below come from the config host.
        val launch = Host.launch().get()
        val data = app.getAppData()
        assertEquals(11, data.versionCode)
        assertTrue(data.isLicenseCheck && data.isStoreCheck)
        assertEquals(listOf("com.android.vending"), data.vendors)
        assertEquals(20, data.getGiftReward())
        assertEquals("1.01k", data.latestVersion)
        assertTrue(data.faq.startsWith("<h3>How do I play?"))
        assertEquals("facebook-launch_b_2", data.ad_launch_b_2.placementId)
        // The order is the config's order, which the launch list rows and tags below rely on.
        assertEquals(listOf("com.syvolor.ludo", "com.syvolor.quiz", "com.syvolor.cards"), data.appList.map { it.appPackage })
        // getAppText picks the entry for the given language code; the same item gives the Hindi
        // texts in the last test.
        assertEquals("Quiz Time", data.appList[1].getAppText("en").appName)
        assertEquals(View.GONE, launch.findViewById<View>(R.id.x_progress).visibility)
        // A good load shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun hostDownShowsErrorAndProceedThenLoadsOnceTheHostIsBack() {
        // Stopped before launch, so the first fetch fails and the screen takes its error path.
        Host.stop()
        val launch = Host.launch().get()
        val proceed = launch.findViewById<View>(R.id.x_proceed)
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, proceed.visibility)
        assertEquals(View.GONE, launch.findViewById<View>(R.id.x_logo).visibility)
        // No licence dialog after a failed load: the check only follows a load that succeeded.
        assertNull(ShadowDialog.getLatestDialog())

        Host.start()
        // With the host back, Proceed retries the load; the refusal popup and the three apps prove
        // the retry succeeded.
        proceed.performClick()
        refusedPopup()
        assertEquals(3, app.getAppData().appList.size)
    }

    @Test
    fun offlineShowsProceedWithoutToastAndReconnectingLoads() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        // No active network makes the screen see itself as offline; the saved info is put back
        // later to come online again.
        shadowOf(cm).setActiveNetworkInfo(null)
        // The host is also down, so nothing could load even if the offline check were passed.
        Host.stop()
        val launch = Host.launch().get()
        assertEquals(View.VISIBLE, launch.findViewById<View>(R.id.x_proceed).visibility)
        // Unlike the host-down case, the offline path shows Proceed but no error toast.
        assertNull(ShadowToast.getTextOfLatestToast())

        Host.start()
        shadowOf(cm).setActiveNetworkInfo(online)
        // The connectivity broadcast reaches the screen's receiver, which starts the load again
        // now that the network is back.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val first = refusedPopup()
        assertEquals(3, app.getAppData().appList.size)
        assertNull(ShadowToast.getTextOfLatestToast())

        // a drop and a reconnect after the good load load it again, from empty lists
        for (info in listOf(null, online)) {
            shadowOf(cm).setActiveNetworkInfo(info)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            Host.step(200)
        }
        // The reconnect shows a new licence popup, so waiting for a different instance proves a
        // second load ran.
        Host.waitUntil { ShadowDialog.getLatestDialog() !== first }
        refusedPopup()
        // Still three apps and one vendor after the second load, so reloading replaces the lists
        // rather than appending to them.
        assertEquals(3, app.getAppData().appList.size)
        assertEquals(listOf("com.android.vending"), app.getAppData().vendors)
    }

    @Test
    fun licencePopupShowsRefusalAndRetryCancelOkayWork() {
        val launch = Host.launch().get()
        val popup = refusedPopup()
        assertTrue(popup.isShowing)
        // The refusal text begins with the retry body, and the code is appended after it.
        assertTrue(popup.getTitleTv().text.startsWith(launch.getString(R.string.s_unlicensed_dialog_retry_body)))

        popup.getRetry().performClick()
        // Retry replaces the title at once and synchronously; the refusal then arrives again
        // later.
        assertEquals(launch.getString(R.string.s_checking_license), popup.getTitleTv().text.toString())
        Host.waitUntil { popup.getTitleTv().text.contains("561") }

        popup.getOk().performClick()
        assertEquals("market://details?id=com.syvolor.machine", launch.storePage())
        // Ok opens this app's store page but leaves the popup open.
        assertTrue(popup.isShowing)

        popup.getCancel().performClick()
        assertFalse(popup.isShowing)
        // Cancel closes the popup and ends the screen.
        assertTrue(launch.isFinishing)
    }

    @Test
    fun storeCheckFromOtherStoreShowsPopupWhoseRetryChecksAgainAndCancelCloses() {
        val launch = Host.launch().get()
        refusedPopup()
        @Suppress("DEPRECATION")
        launch.packageManager.setInstallerPackageName(launch.packageName, "com.amazon.venezia")
        // Calls the private store check with false as its argument, as the allow path would.
        launch.run("onStoreCheck", false)
        val popup = ShadowDialog.getLatestDialog() as LicenseCheckerPopup
        assertTrue(popup.isShowing)
        // The whole title is the retry body here, with no code appended, unlike the licence
        // refusal.
        assertEquals(launch.getString(R.string.s_unlicensed_dialog_retry_body), popup.getTitleTv().text.toString())

        popup.getRetry().performClick()
        val again = ShadowDialog.getLatestDialog() as LicenseCheckerPopup
        // Retry replaces the popup with a new instance and closes the old one instead of reusing
        // it.
        assertNotSame(popup, again)
        assertFalse(popup.isShowing)
        assertTrue(again.isShowing)

        again.getCancel().performClick()
        assertFalse(again.isShowing)
        assertTrue(launch.isFinishing)
        // The logo stays hidden because the launch page never opened.
        assertEquals(View.GONE, launch.findViewById<View>(R.id.x_logo).visibility)
    }

    /** Behind the licence: a store check that passes (installed by a vendor of the config) opens the launch page. */
    @Test
    fun storeCheckFromVendorOpensLaunchPage() {
        val launch = Host.launch().get()
        refusedPopup()
        @Suppress("DEPRECATION")
        launch.packageManager.setInstallerPackageName(launch.packageName, "com.android.vending")
        launch.run("onStoreCheck", false)

        val logo = launch.findViewById<ImageView>(R.id.x_logo)
        assertEquals(View.VISIBLE, logo.visibility)
        // createdFromResId tells which drawable resource the image was built from.
        assertEquals(R.drawable.i_large, shadowOf(logo.drawable).createdFromResId)
        val marker = launch.findViewById<ImageView>(R.id.x_marker)
        // The marker image is set after the page opens, so the test waits for its drawable.
        Host.waitUntil { marker.drawable != null }
        assertEquals(View.VISIBLE, marker.visibility)

        val list = launch.findViewById<RecyclerView>(R.id.x_listview)
        // The rows show the English names, in config order.
        assertEquals(listOf("Ludo Night", "Quiz Time", "Card Master"), list.rows(R.id.x_txt_1))
        assertEquals("Daily questions on sport, films and science.", list.rows(R.id.x_txt_2)[1])
        val tags = (0 until 3).map { list.getChildAt(it).findViewById<ImageView>(R.id.x_tag).drawable != null }
        // Only the first app carries a tag image.
        assertEquals(listOf(true, false, false), tags)
        assertTrue(launch.findViewById<TextView>(R.id.x_faq_holder).text.contains("How do I play?"))

        list.getChildAt(1).performClick()
        // Clicking a row opens the store page of that row's package.
        assertEquals("market://details?id=com.syvolor.quiz", launch.storePage())
        launch.findViewById<View>(R.id.x_proceed).performClick()
        // Proceed goes on to the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)

        // The marker's other rules: "Default" shows the bundled image, an empty value hides it.
        val data = app.getAppData()
        // Setting markerImageUrl and calling loadMarker directly re-runs the marker rules without
        // a new load.
        data.markerImageUrl = "Default"
        launch.run("loadMarker")
        assertEquals(R.drawable.i_marker, shadowOf(marker.drawable).createdFromResId)
        data.markerImageUrl = ""
        launch.run("loadMarker")
        assertEquals(View.GONE, marker.visibility)
    }

    @Test
    fun storedLanguageStartsNewScreensAndAppTextsFollowIt() {
        Host.launch()
        refusedPopup()
        // setNewLocale stores the language, and a new LocaleManager reading the same store returns
        // it.
        BaseApp.localeManager.setNewLocale(app, "hi")
        assertEquals("hi", LocaleManager(app).getLanguage())

        val apps = Robolectric.buildActivity(AllAppsActivity::class.java).setup().get()
        // A screen started after the change uses the stored language for its resources.
        assertEquals("hi", apps.resources.configuration.locales[0].language)
        assertEquals("सभी ऐप्स", apps.getString(R.string.s_all_apps))
        val list = apps.findViewById<RecyclerView>(R.id.x_listview)
        // The app rows also follow the language: the Hindi entry of the app text is shown.
        assertEquals("लूडो नाइट", list.rows(R.id.x_txt_1)[0])
        assertEquals("दो से चार खिलाड़ियों के लिए क्लासिक लूडो।", list.rows(R.id.x_txt_2)[0])
    }
}
