/*
 * Collects display settings for a rating prompt as plain fields and hands them to a
 * RatingRequest.Builder in one pass. The constructor turns four string resource ids into text
 * straight away, while colour ids stay as ids until register() resolves them through
 * ContextCompat. Setters only store values, so they must run before register() to take effect. A
 * zero id or a false flag means the matching builder call is skipped.
 */
package com.syvolor.rating

import android.content.Context
import androidx.core.content.ContextCompat

class RatingAndReview(private val context: Context, message: Int, later: Int, done: Int, agree: Int) {
    private var ratingClickListener: RatingClickListener? = null
    private val BLANK = ""
    private var agree = BLANK
    private var later = BLANK
    private var done = BLANK
    private var message = BLANK
    /**
     * Number of days handed to scheduleAfter() in register().
     */
    private var dayLimit = 2
    /**
     * Kept in seconds; register() multiplies by 1000, so the default 5 reaches delay() as 5000.
     */
    private var delayDuration = 5
    private var backgroundResource = 0
    /**
     * Colour fields hold colour resource ids, not ARGB values; 0 marks "unset" because register()
     * compares against 0 before calling ContextCompat.getColor.
     */
    private var backgroundColor = 0
    private var laterButtonResource = 0
    private var doneButtonResource = 0
    private var agreeButtonResource = 0
    private var laterTextColor = 0
    private var doneTextColor = 0
    private var agreeTextColor = 0
    private var messageColor = 0
    private var laterButtonColor = 0
    private var doneButtonColor = 0
    private var agreeButtonColor = 0
    private var messageBold = false
    private var doneBold = false
    private var laterBold = false
    private var cancelable = false
    private var agreeBold = false
    private var avoidFirstDay = false
    private var builder: RatingRequest.Builder? = null
    /**
     * Asks RatingRequest.with for a builder on each call and feeds it the current fields; the
     * three button texts and the message are always applied, other options only when non-default.
     */
    fun register() {
        builder = RatingRequest.with(context)
        builder?.scheduleAfter(dayLimit)
        builder?.agreeButtonText(agree)
        builder?.laterButtonText(later)
        builder?.doneButtonText(done)
        if (backgroundResource != 0) builder?.backgroundResource(backgroundResource)
        if (backgroundColor != 0) builder?.backgroundColor(ContextCompat.getColor(context, backgroundColor))
        if (laterButtonResource != 0) builder?.laterButtonSelector(laterButtonResource)
        if (doneButtonResource != 0) builder?.doneButtonSelector(doneButtonResource)
        if (agreeButtonResource != 0) builder?.agreeButtonSelector(agreeButtonResource)
        if (laterTextColor != 0) builder?.laterButtonTextColor(ContextCompat.getColor(context, laterTextColor))
        if (doneTextColor != 0) builder?.doneButtonTextColor(ContextCompat.getColor(context, doneTextColor))
        if (agreeTextColor != 0) builder?.agreeButtonTextColor(ContextCompat.getColor(context, agreeTextColor))
        if (messageColor != 0) builder?.messageTextColor(ContextCompat.getColor(context, messageColor))
        if (laterButtonColor != 0) builder?.laterButtonColor(ContextCompat.getColor(context, laterButtonColor))
        if (doneButtonColor != 0) builder?.doneButtonColor(ContextCompat.getColor(context, doneButtonColor))
        if (agreeButtonColor != 0) builder?.agreeButtonColor(ContextCompat.getColor(context, agreeButtonColor))
        if (messageBold) builder?.messageBold()
        if (doneBold) builder?.doneBold()
        if (laterBold) builder?.laterBold()
        if (agreeBold) builder?.agreeBold()
        if (avoidFirstDay) builder?.avoidFirstDay()
        builder?.message(message)
        ratingClickListener?.let {
            builder?.listener(it)
        } ?: run {
            // Fallback listener when none was set
            builder?.listener(object : RatingClickListener {})
        }
        builder?.cancelable(cancelable)
        builder?.delay(delayDuration * 1000)
        builder?.register()
    }

    fun setDelayDuration(delayDuration: Int) {
        this.delayDuration = delayDuration
    }

    fun setAgreeButtonResource(agreeButtonResource: Int) {
        this.agreeButtonResource = agreeButtonResource
    }

    fun setLaterTextColor(laterTextColor: Int) {
        this.laterTextColor = laterTextColor
    }

    fun setDoneTextColor(doneTextColor: Int) {
        this.doneTextColor = doneTextColor
    }

    fun setAgreeTextColor(agreeTextColor: Int) {
        this.agreeTextColor = agreeTextColor
    }

    /**
     * Expects a colour resource id; an already resolved ARGB int would be looked up as an id by
     * ContextCompat.getColor in register().
     */
    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    fun setMessageColor(messageColor: Int) {
        this.messageColor = messageColor
    }

    /**
     * Takes no argument, so once set the flag stays true for this instance.
     */
    fun setDoneBold() {
        doneBold = true
    }

    fun setLaterBold() {
        laterBold = true
    }

    fun setLaterButtonColor(laterButtonColor: Int) {
        this.laterButtonColor = laterButtonColor
    }

    fun setDoneButtonColor(doneButtonColor: Int) {
        this.doneButtonColor = doneButtonColor
    }

    /**
     * Like the bold setters, this is one-way; register() then calls avoidFirstDay() on the
     * builder.
     */
    fun avoidFirstDay() {
        avoidFirstDay = true
    }

    /**
     * Runs after the property initializers above, so these resolved strings replace the BLANK
     * defaults; an unknown id makes getString throw here, before register() is ever reached.
     */
    init {
        this.message = context.getString(message)
        this.later = context.getString(later)
        this.done = context.getString(done)
        this.agree = context.getString(agree)
    }
}
