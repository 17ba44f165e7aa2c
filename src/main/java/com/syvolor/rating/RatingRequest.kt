/*
 * Decides from three preference values (the first day of use, the day counting restarts from, and
 * a stop flag) whether to show a rating dialog, and builds it from the Builder's options.
 * Builder.register creates a RatingRequest whose register reads and updates those values and, when
 * due, posts show to the main thread after the delay. show styles the message and buttons and ties
 * each button to a preference write, a dismiss and the listener. Days are whole local day numbers
 * from today().
 */
package com.syvolor.rating

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.TextView
import com.syvolor.common.util.PlayStoreLink
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Asks the user to rate the app. Built through RatingRequest.with(context); register() counts the
 * days since the first use (kept in preferences) and, once scheduleAfter days have passed, shows
 * the dialog after the delay. "Sure" opens the store page and "Already done" stop the asking;
 * "Later" asks again scheduleAfter days later.
 */
class RatingRequest private constructor(private val builder: Builder) {

    /**
     * All state lives in this private preference file, so a fresh instance per register still sees
     * earlier days and answers.
     */
    private val prefs = builder.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private fun register() {
        // The stop flag is set only by "Sure" and "Already done"; once set, register returns
        // before touching any other key.
        if (prefs.getBoolean(KEY_STOP, false)) return

        val today = today()
        // The first day is written once, on the first register, and never moved afterwards.
        if (!prefs.contains(KEY_FIRST_DAY)) {
            prefs.edit().putLong(KEY_FIRST_DAY, today).apply()
        }
        val firstDay = prefs.getLong(KEY_FIRST_DAY, today)
        // Days are counted from the first use, or from the last "Later".
        val countFrom = prefs.getLong(KEY_COUNT_FROM, firstDay)

        // This compares with the first day only, so it keeps the dialog off day one even when
        // scheduleAfter is 0, but not off the day of a "Later".
        if (builder.avoidFirstDay && today == firstDay) return
        // Example: first day 100, scheduleAfter 3: days 100 to 102 give differences 0 to 2 and
        // return; on day 103 the difference is 3 and the dialog is scheduled. With the default 0
        // it is due on any day.
        if (today - countFrom < builder.scheduleAfter) return

        // Posting to the main looper lets register be called from any thread; even with delay 0,
        // show runs after the current main-thread work. Each call that gets this far posts its own
        // show.
        Handler(Looper.getMainLooper()).postDelayed({ show() }, builder.delay.toLong())
    }

    private fun show() {
        val context = builder.context
        // A dialog needs a live activity window.
        if (context is Activity && context.isFinishing) return

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_view)
        // Cancelling through back or an outside tap writes nothing, so the next register that
        // passes the checks shows the dialog again; with cancelable false only the three buttons
        // close it.
        dialog.setCancelable(builder.cancelable)

        val layout = dialog.findViewById<View>(R.id.lay_full)
        // A non-zero background drawable wins; the colour is used only without one, and with
        // neither the layout keeps its own background.
        if (builder.backgroundResource != 0) {
            layout.setBackgroundResource(builder.backgroundResource)
        } else {
            builder.backgroundColor?.let { layout.setBackgroundColor(it) }
        }

        val message = dialog.findViewById<TextView>(R.id.tv_title)
        message.text = builder.message
        builder.messageTextColor?.let { message.setTextColor(it) }
        if (builder.messageBold) message.setTypeface(message.typeface, Typeface.BOLD)

        val agree = dialog.findViewById<TextView>(R.id.btn_yes)
        val later = dialog.findViewById<TextView>(R.id.btn_later)
        val done = dialog.findViewById<TextView>(R.id.btn_done)
        // Each button's text is always set, empty by default; its background and text colour
        // change only when given.
        styleButton(agree, builder.agreeText, builder.agreeSelector, builder.agreeColor, builder.agreeTextColor, builder.agreeBold)
        styleButton(later, builder.laterText, builder.laterSelector, builder.laterColor, builder.laterTextColor, builder.laterBold)
        styleButton(done, builder.doneText, builder.doneSelector, builder.doneColor, builder.doneTextColor, builder.doneBold)

        agree.setOnClickListener {
            // The stop flag is saved before the store page opens, so it is recorded before the
            // user leaves for the store.
            prefs.edit().putBoolean(KEY_STOP, true).apply()
            dialog.dismiss()
            PlayStoreLink().rateApp(context, context.packageName)
            builder.listener?.onAgreeClick()
        }
        later.setOnClickListener {
            // Restarts the count: "Later" on day 110 with scheduleAfter 3 makes the dialog due
            // again from day 113.
            prefs.edit().putLong(KEY_COUNT_FROM, today()).apply()
            dialog.dismiss()
            builder.listener?.onLaterClick()
        }
        done.setOnClickListener {
            prefs.edit().putBoolean(KEY_STOP, true).apply()
            dialog.dismiss()
            builder.listener?.onDoneClick()
        }

        dialog.show()
    }

    /**
     * A selector (drawable) wins over a plain colour.
     */
    private fun styleButton(
        button: TextView, text: String, selector: Int, color: Int?, textColor: Int?, bold: Boolean
    ) {
        button.text = text
        if (selector != 0) {
            button.setBackgroundResource(selector)
        } else {
            color?.let { button.setBackgroundColor(it) }
        }
        textColor?.let { button.setTextColor(it) }
        if (bold) button.setTypeface(button.typeface, Typeface.BOLD)
    }

    /**
     * Number of the current local day since the epoch.
     */
    private fun today(): Long {
        val now = System.currentTimeMillis()
        // Adding the zone offset makes the day change at local midnight: at 23:30 UTC with an
        // offset of +2 hours the local time is 01:30, so the result is the next day's number.
        return TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now))
    }

    /**
     * Options of the request. Colours are colour values (not resource ids); backgrounds and
     * selectors are drawable ids; delay is in milliseconds.
     */
    class Builder(internal val context: Context) {
        internal var scheduleAfter = 0
        internal var avoidFirstDay = false
        internal var delay = 0
        internal var cancelable = true
        internal var listener: RatingClickListener? = null
        internal var message = ""
        /**
         * A null colour or a zero drawable id leaves that option unset, and the layout's own look
         * stays.
         */
        internal var messageTextColor: Int? = null
        internal var messageBold = false
        internal var backgroundResource = 0
        internal var backgroundColor: Int? = null
        internal var agreeText = ""
        internal var agreeSelector = 0
        internal var agreeColor: Int? = null
        internal var agreeTextColor: Int? = null
        internal var agreeBold = false
        internal var laterText = ""
        internal var laterSelector = 0
        internal var laterColor: Int? = null
        internal var laterTextColor: Int? = null
        internal var laterBold = false
        internal var doneText = ""
        internal var doneSelector = 0
        internal var doneColor: Int? = null
        internal var doneTextColor: Int? = null
        internal var doneBold = false

        fun scheduleAfter(days: Int) = apply { scheduleAfter = days }

        fun avoidFirstDay() = apply { avoidFirstDay = true }

        fun delay(millis: Int) = apply { delay = millis }

        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun listener(listener: RatingClickListener) = apply { this.listener = listener }

        fun message(message: String) = apply { this.message = message }

        fun messageTextColor(color: Int) = apply { messageTextColor = color }

        fun messageBold() = apply { messageBold = true }

        fun backgroundResource(drawableRes: Int) = apply { backgroundResource = drawableRes }

        fun backgroundColor(color: Int) = apply { backgroundColor = color }

        fun agreeButtonText(text: String) = apply { agreeText = text }

        fun agreeButtonSelector(drawableRes: Int) = apply { agreeSelector = drawableRes }

        fun agreeButtonColor(color: Int) = apply { agreeColor = color }

        fun agreeButtonTextColor(color: Int) = apply { agreeTextColor = color }

        fun agreeBold() = apply { agreeBold = true }

        fun laterButtonText(text: String) = apply { laterText = text }

        fun laterButtonSelector(drawableRes: Int) = apply { laterSelector = drawableRes }

        fun laterButtonColor(color: Int) = apply { laterColor = color }

        fun laterButtonTextColor(color: Int) = apply { laterTextColor = color }

        fun laterBold() = apply { laterBold = true }

        fun doneButtonText(text: String) = apply { doneText = text }

        fun doneButtonSelector(drawableRes: Int) = apply { doneSelector = drawableRes }

        fun doneButtonColor(color: Int) = apply { doneColor = color }

        fun doneButtonTextColor(color: Int) = apply { doneTextColor = color }

        fun doneBold() = apply { doneBold = true }

        /**
         * Starts the request with these options.
         */
        fun register() {
            // Each call builds a fresh RatingRequest, so one Builder can be registered again
            // later.
            RatingRequest(this).register()
        }
    }

    companion object {
        private const val PREF_NAME = "rating_request"
        private const val KEY_FIRST_DAY = "first_day"
        private const val KEY_COUNT_FROM = "count_from"
        private const val KEY_STOP = "stop"

        @JvmStatic
        fun with(context: Context): Builder {
            return Builder(context)
        }
    }
}
