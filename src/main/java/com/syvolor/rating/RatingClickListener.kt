package com.syvolor.rating

/**
 * Hears the answers to the rating dialog. Every method does nothing unless overridden.
 */
interface RatingClickListener {
    /**
     * "Sure": the store page was opened and the dialog will not be shown again.
     */
    fun onAgreeClick() {}

    /**
     * "Later": the dialog comes back after the scheduled number of days.
     */
    fun onLaterClick() {}

    /**
     * "Already done": the dialog will not be shown again.
     */
    fun onDoneClick() {}
}
