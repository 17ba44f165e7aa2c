package com.syvolor.ads.ui.config.single

/**
 * Times are in milliseconds. A timer of 0 (never stamped) is as old as the epoch, so any wait time
 * has elapsed for it.
 */
object AdSupportTimeUtil {

    val currentMilli: Long
        get() = System.currentTimeMillis()

    fun getDurationSpentFromCurrentTime(timer: Long): Long {
        return currentMilli - timer
    }

    fun durationElapsedFromTimer(elapsedDuration: Long, waitTime: Long): Boolean {
        return elapsedDuration >= waitTime
    }
}
