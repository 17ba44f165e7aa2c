/*
 * Drives the launch page against a config host serving config-broken, where the app list lacks a
 * "hi" text and the load fails. setUp starts Host to bring the app up, stops it, and then starts
 * ConfigHost alone on the broken directory. The test checks the failure state on screen, then
 * checks that Proceed retries the load instead of moving on.
 */
package com.syvolor.machine

import ConfigHost
import android.view.View
import com.syvolor.machine.util.UserPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Paths

/** Calls.kt's failure branch for a missing key: src/test/resources/config-broken's app list lacks a "hi" text. */
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    /**
     * This is a getter, so each read returns the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before fun setUp() {
        Host.start()
        Host.stop()
        ConfigHost.start(Paths.get("src/test/resources/config-broken"))
    }

    @After fun tearDown() = Host.stop()

    @Test
    fun missingKeyClearsTheDataShowsTheErrorAndProceedRetries() {
        val launch = Host.launch().get()
        val loaded = app.getAppData()
        val proceed = launch.findViewById<View>(R.id.x_proceed)
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, proceed.visibility)
        assertNull(ShadowDialog.getLatestDialog())
        // A failed load drops the cached data, so UserPref hands out a new instance instead of the
        // one that was loaded.
        assertNotSame(loaded, UserPref.getInstance(app))

        // The load failed, so Proceed must load again (and fail again), not open the home screen past the licence.
        ShadowToast.reset()
        proceed.performClick()
        // Proceed must retry the load, not start another activity; the retry fails the same way
        // and shows the toast again.
        assertNull("Proceed opened a screen after a failed load", shadowOf(launch).nextStartedActivity)
        Host.waitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        // The data object from the first attempt holds no apps.
        assertTrue(loaded.appList.isEmpty())
    }
}
