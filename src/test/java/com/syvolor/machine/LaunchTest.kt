package com.syvolor.machine

import android.widget.TextView
import com.syvolor.common.dialog.LicenseCheckerPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before fun setUp() = Host.start()
    @After fun tearDown() = Host.stop()

    @Test
    fun configLoadsThenLicencePopupShowsTheRefusal() {
        Host.launch()
        val app = RuntimeEnvironment.getApplication() as App
        assertEquals(11, app.getAppData().versionCode)
        val popup = ShadowDialog.getLatestDialog() as LicenseCheckerPopup
        Host.waitUntil { popup.getTitleTv().text.contains("561") }
        assertTrue(popup.isShowing)
    }
}
