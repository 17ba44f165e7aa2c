package com.syvolor.machine

import ConfigHost
import android.os.Looper
import android.view.View
import com.syvolor.machine.page.activity.LaunchActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Test support: the config host stand-in (stubs/config) and a main looper stepped together with real time, since the
 * config is fetched on other threads. The gift icon's animation never ends (it restarts itself), so frames are
 * paused and the looper is stepped by time instead of idled to the end.
 */
object Host {
    fun start() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        ConfigHost.start()
    }

    fun stop() = ConfigHost.stop()

    /** Lets [ms] pass in real time and on the main looper's clock. */
    fun step(ms: Long = 50) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Steps until [done] holds, for at most 20 s. */
    fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
            if (done()) return
            step()
        }
        assertTrue("timed out", done())
    }

    /** Starts the launch screen and waits until its config load has ended (the progress bar hides). */
    fun launch(): ActivityController<LaunchActivity> {
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val progress = controller.get().findViewById<View>(R.id.x_progress)
        waitUntil { progress.visibility != View.VISIBLE }
        step(200)
        return controller
    }
}
