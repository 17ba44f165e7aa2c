/*
 * Stores a spin game's point, spin, win and loss counters in preferences through the base class's
 * saveIntE, parseIntE and related calls, and owns a set of ad config holders that all get the same
 * prefs and editor. Callers share one instance through getInstance until clear drops it.
 * Construction initializes properties in source order and then runs performDate from init.
 * performDate stamps today's date when none is stored. Once allowNextDayOrMoreSpin accepts the
 * stored date against today, it re-enables the daily reward and resets four holders' per-day
 * limits.
 */
package com.syvolor.machine.util

import android.content.Context
import com.syvolor.ads.ui.config.multiple.AdMultipleInterstitialConfigHolder
import com.syvolor.ads.ui.config.multiple.AdMultipleRewardConfigHolder
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.ui.config.single.AdDialogConfigHolder
import com.syvolor.ads.util.AdEnum.Advertiser
import com.syvolor.ads.util.BaseAppData
import com.syvolor.common.util.DateUtil
import com.syvolor.common.util.EncryptDecrypt
import kotlin.math.abs

/**
 * Keeps the spin counters and the ad config holders in the preferences named
 * "com.syvolor.machine". Creating it runs performDate, which may reset or use up the daily ad
 * limits.
 */
class UserPref(context: Context) : BaseAppData(context, "com.syvolor.machine", false, false, false, false) {
    /**
     * getInstance builds the shared instance from the first context it gets and returns that
     * instance on every later call, whatever context those calls pass.
     */
    companion object {
        private var userObj: UserPref? = null

        fun getInstance(context: Context): UserPref {
            if (userObj == null) userObj = UserPref(context)

            return userObj!!
        }
    }

    /**
     * isTestSuiteMode starts as false for every constant and is never changed, so
     * isTestSuiteMode() returns false for each one.
     */
    enum class AdTestMode {
        FACEBOOK, ADMOB, IRON_SOURCE, MOPUB, START_IO, APP_LOVIN, QUREKA;

        private val isTestSuiteMode = false

        fun isTestSuiteMode(): Boolean {
            return isTestSuiteMode
        }
    }

    private val isReleaseMode = true
    /**
     * Derived once from isReleaseMode, so it is false while isReleaseMode is true.
     */
    private val isLicenceCheckSkipped = !isReleaseMode
    private val dateUtil = DateUtil()
    private val encryptDecrypt = EncryptDecrypt()

    /**
     * These five values live only in memory and are never saved to preferences, so a new instance
     * starts them again at zero or false.
     */
    private var faqEnable = false
    private var dailyRewardPoint: Int = 0
    private var dailyRewardEnable = false
    private var giftReward: Int = 0
    private var milestone: Int = 0

    //Key
    private val POINT_COUNT = "POINT_COUNT"
    /**
     * Preference keys for the persisted counters; each value is written and read through the base
     * class's E-suffixed helpers.
     */
    private val TOTAL_POINT = "TOTAL_POINT"
    private val SPIN_COUNT = "SPIN_COUNT"
    private val WON_COUNT = "WON_COUNT"
    private val WINNER_1_COUNT = "WINNER_1_COUNT"
    private val WINNER_2_COUNT = "WINNER_2_COUNT"
    private val LOSE_COUNT = "LOSE_COUNT"

    private val RECENT_RESULT = "RECENT_RESULT"
    private val RECENT_POINT = "RECENT_POINT"
    private val DATE = "DATE"
    private val DAILY_REWARD = "DAILY_REWARD"

    override fun isReleaseModeEnabled(): Boolean {
        return isReleaseMode
    }

    fun isTestingAd(advertiser: Advertiser): Boolean {
        return false
    }

    fun isReleaseMode(): Boolean {
        return isReleaseMode
    }

    fun isLicenceCheckSkipped(): Boolean {
        return isLicenceCheckSkipped
    }

    fun getFaqEnable(): Boolean {
        return faqEnable
    }

    fun setFaqEnable(faqEnable: Boolean) {
        this.faqEnable = faqEnable
    }

    fun getDailyRewardPoint(): Int {
        return dailyRewardPoint
    }

    fun setDailyRewardPoint(dailyRewardPoint: Int) {
        this.dailyRewardPoint = dailyRewardPoint
    }

    fun getDailyRewardEnable(): Boolean {
        return dailyRewardEnable
    }

    fun setDailyRewardEnable(dailyRewardEnable: Boolean) {
        this.dailyRewardEnable = dailyRewardEnable
    }
    fun getGiftReward(): Int {
        return giftReward
    }

    fun setGiftReward(giftReward: Int) {
        this.giftReward = giftReward
    }

    fun setMilestone(milestone: Int) {
        this.milestone = milestone
    }

    /**
     * Adds the same amount to the current count and the lifetime total, so count 40 and total 90
     * become 50 and 100 after addCount(10); resetCount changes only POINT_COUNT, so TOTAL_POINT
     * keeps the running sum.
     */
    fun addCount(availCount: Int) {
        saveIntE(getPrefsEditor(),POINT_COUNT, getCount() + availCount)
        saveIntE(getPrefsEditor(),TOTAL_POINT, getTotalPoint() + availCount)
    }

    /**
     * Stores the distance between milestone and the count, whatever its sign: with milestone 100,
     * a count of 130 and a count of 70 both become 30.
     */
    fun resetCount() {
        val diff = milestone - getCount()
        saveIntE(getPrefsEditor(),POINT_COUNT, if (diff < 0) abs(diff) else diff)
    }

    fun incrementSpinCount() {
        // Each increment reads the stored value and saves that value plus one.
        saveIntE(getPrefsEditor(), SPIN_COUNT, getSpinCount() + 1)
    }

    fun getCount(): Int {
        return parseIntE(getPrefs(),POINT_COUNT)
    }
    fun getTotalPoint(): Int {
        return parseIntE(getPrefs(), TOTAL_POINT)
    }
    fun getSpinCount(): Int {
        return parseIntE(getPrefs(), SPIN_COUNT)
    }

    fun isDailyReward(): Boolean {
        return parseBoolE(getPrefs(),DAILY_REWARD)
    }

    /**
     * performDate sets this to true on a new day, and blockForOneDay sets it to false.
     */
    fun setDailyReward(isDailyRewardAvailable: Boolean) {
        saveBoolE(getPrefsEditor(),DAILY_REWARD, isDailyRewardAvailable)
    }

    fun getWonCount(): Int {
        return parseIntE(getPrefs(), WON_COUNT)
    }

    fun incrementWonCount() {
        saveIntE(getPrefsEditor(), WON_COUNT, getWonCount() + 1)
    }

    fun getWin1Count(): Int {
        return parseIntE(getPrefs(), WINNER_1_COUNT)
    }

    fun incrementWin1Count() {
        saveIntE(getPrefsEditor(), WINNER_1_COUNT, getWin1Count() + 1)
    }

    fun getWin2Count(): Int {
        return parseIntE(getPrefs(), WINNER_2_COUNT)
    }

    fun incrementWin2Count() {
        saveIntE(getPrefsEditor(), WINNER_2_COUNT, getWin2Count() + 1)
    }

    fun getLoseCount(): Int {
        return parseIntE(getPrefs(), LOSE_COUNT)
    }

    fun incrementLoseCount() {
        saveIntE(getPrefsEditor(), LOSE_COUNT, getLoseCount() + 1)
    }

    /**
     * Reads the raw string and decrypts it here, and returns "-" when nothing is stored or when
     * decryption throws.
     */
    fun getRecentResult(): String {
        var result = "-"
        try {
            val temp = getPrefs().getString(RECENT_RESULT, "") ?: ""
            if (temp != "") result = encryptDecrypt.doDecrypt(temp)
        } catch (e: Exception) {
        }
        return result
    }

    fun setRecentResult(result: String) {
        saveStringE(getPrefsEditor(), RECENT_RESULT, result)
    }

    fun getRecentPoint(): Int {
        return parseIntE(getPrefs(), RECENT_POINT)
    }

    fun setRecentPoint(point: Int) {
        saveIntE(getPrefsEditor(), RECENT_POINT, point)
    }

    /**
     * Returns an empty string when no date is stored. If decryption throws, blockForOneDay
     * overwrites the stored date with today and caps the daily limits, and the caller still gets
     * an empty string.
     */
    fun getDate(): String {
        var result = ""
        try {
            val temp = getPrefs().getString(DATE, "") ?: ""
            if (temp != "") result = encryptDecrypt.doDecrypt(temp)
        } catch (e: Exception) {
            blockForOneDay()
        }

        return result
    }

    /**
     * A null date is saved as an empty string, which performDate then treats as no date and
     * replaces with today.
     */
    fun setDate(date: String?) {
        saveStringE(getPrefsEditor(), DATE, date ?: "")
    }

    // Stored date could not be read: reset it and use up today's ad and reward limits
    private fun blockForOneDay() {
        setDate(dateUtil.getDateInFormat())
        setDailyReward(false)
        blockInterstitialAdForOneDay(ad_congo_i_1)
        blockInterstitialAdForOneDay(ad_double_i_1)
        blockRewardAdForOneDay(ad_gift_r_1)
        // The dialog holder is capped directly instead of through validAdObject.
        ad_main_d_1.max_counter = ad_main_d_1.perDayLimit
    }

    /**
     * Sets max_counter equal to perDayLimit on the holder's validAdObject; a holder without one is
     * left unchanged.
     */
    private fun blockInterstitialAdForOneDay(ad: AdMultipleInterstitialConfigHolder) {
        ad.validAdObject?.let {
            it.max_counter = it.perDayLimit
        }
    }

    private fun blockRewardAdForOneDay(ad: AdMultipleRewardConfigHolder) {
        ad.validAdObject?.let {
            it.max_counter = it.perDayLimit
        }
    }

    /**
     * An empty or unreadable date is first replaced with today, so the check below reads today as
     * the stored date. When allowNextDayOrMoreSpin accepts the pair, the date moves to today, the
     * daily reward turns back on, and the same four holders that blockForOneDay caps have their
     * per-day limits reset.
     */
    private fun performDate() {
        if (getDate() == "") {
            setDate(dateUtil.getDateInFormat())
        }
        if (dateUtil.allowNextDayOrMoreSpin(getDate(), dateUtil.getDateInFormat(), false)) {
            setDate(dateUtil.getDateInFormat())
            setDailyReward(true)
            ad_congo_i_1.resetPerDayLimit()
            ad_double_i_1.resetPerDayLimit()
            ad_gift_r_1.resetPerDayLimit()
            ad_main_d_1.resetPerDayLimit()
        }
    }

    //region: Advertisement
    val ad_launch_b_1 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "launch_b_1", "App_Launch")
    val ad_launch_b_2 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "launch_b_2", "App_Launch")
    val ad_launch_b_3 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "launch_b_3", "App_Launch")

    val ad_main_b_1 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "main_b_1", "Main")
    val ad_point_b_1 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "point_b_1", "Main")
    val ad_spin_b_1 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "spin_b_1", "Main")
    val ad_spin_b_2 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "spin_b_2", "Main")

    /**
     * Each holder gets this object, the shared prefs and editor, a key prefix and a screen name;
     * these four are the ones that performDate and blockForOneDay reset or cap.
     */
    val ad_main_d_1 = AdDialogConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "main_d_1", "Main")
    val ad_congo_i_1 = AdMultipleInterstitialConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "congo_i_1", "Main")
    val ad_double_i_1 = AdMultipleInterstitialConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "double_i_1", "Main")
    val ad_gift_r_1 = AdMultipleRewardConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "gift_r_1", "Main")


    //--Others
    val ad_apps_b_1 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "apps_b_1", "App_List")
    val ad_apps_b_2 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "apps_b_2", "App_List")

    var versionCode: Int = 0
    var faq = ""

    val ad_contact_b_1 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "contact_b_1", "Contact")
    val ad_contact_b_2 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "contact_b_2", "Contact")

    val ad_update_b_1 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "update_b_1", "Update")
    val ad_update_b_2 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "update_b_2", "Update")

    val ad_note_b_1 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "note_b_1", "Note")
    val ad_note_b_2 = AdBannerConfigHolder(isReleaseMode, this, getPrefs(), getPrefsEditor(), "note_b_2", "Note")
    //endregion

    init {
        // Kotlin runs property initializers and init blocks in source order, so this block must
        // stay below the ad holders; placed higher, performDate would reach holders that are still
        // null.
        performDate()
    }

    /**
     * Clamped at zero: with milestone 100, a count of 130 gives 0 and a count of 70 gives 30. It
     * reads the in-memory milestone, which is 0 until setMilestone runs.
     */
    val pointsRemaining: Int get() {
        val remaining = milestone - getCount()
        return if (remaining <= 0) 0 else remaining
    }

    /**
     * Only drops the shared reference. The next getInstance call builds a fresh instance, which
     * rereads the stored date and may reset the daily limits again.
     */
    fun clear() {
        userObj = null
    }
}
