package com.syvolor.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as day strings (yyyy-MM-dd, local time), for once-a-day checks.
 */
class DateUtil {

    private val pattern = "yyyy-MM-dd"

    fun getDateInFormat(): String {
        return SimpleDateFormat(pattern, Locale.US).format(Date())
    }

    /**
     * True when today is a later day than storedDate; with allowSameDay the same day counts too. A
     * stored date that cannot be read gives false.
     */
    fun allowNextDayOrMoreSpin(storedDate: String, today: String, allowSameDay: Boolean): Boolean {
        val format = SimpleDateFormat(pattern, Locale.US)
        return try {
            val stored = format.parse(storedDate) ?: return false
            val current = format.parse(today) ?: return false
            if (allowSameDay) !current.before(stored) else current.after(stored)
        } catch (e: ParseException) {
            false
        }
    }
}
