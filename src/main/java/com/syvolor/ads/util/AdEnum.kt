package com.syvolor.ads.util

import com.syvolor.common.R

object AdEnum {

    /**
     * id is the value the config JSON uses as AdvertiserId; 0 is no advertiser. advertiser is the
     * name used in preference keys, so it must not change once counters are stored under it.
     */
    enum class Advertiser(val id: Int, val advertiser: String) {
        FACEBOOK(1, "facebook"),
        ADMOB(2, "admob"),
        IRON_SOURCE(3, "ironsource"),
        MOPUB(4, "mopub"),
        START_IO(5, "startio"),
        APP_LOVIN(6, "applovin"),
        QUREKA(7, "qureka")
    }

    /**
     * Slot height per network: a dimen resource id holding the height of that network's ad of this
     * size, or a sentinel: -1 keeps the ad's own height and only adds a bottom margin, 0 leaves the
     * height alone. Qureka sizes its own image, so it gives 0.
     */
    enum class AdSize(
        private val fb: Int,
        private val admob: Int,
        private val ironSource: Int,
        private val moPub: Int,
        private val startIO: Int,
        private val appLovin: Int,
        private val qureka: Int
    ) {
        ALL(R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, 0),
        BANNER(R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, 0),
        MEDIUM_BANNER(R.dimen.dimen_90_dp, R.dimen.dimen_100_dp, R.dimen.banner_height, R.dimen.dimen_90_dp, R.dimen.banner_height, R.dimen.banner_height, 0),
        RECTANGLE_BANNER(R.dimen.dimen_250_dp, R.dimen.dimen_250_dp, R.dimen.dimen_90_dp, R.dimen.dimen_250_dp, R.dimen.dimen_250_dp, R.dimen.dimen_250_dp, 0),
        RECTANGLE_BANNER_EXTENDED(R.dimen.dimen_250_dp, R.dimen.dimen_250_dp, R.dimen.dimen_90_dp, R.dimen.dimen_280_dp, R.dimen.dimen_250_dp, R.dimen.dimen_250_dp, 0),
        SMALL_BANNER_EXTENDED(R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, R.dimen.banner_height, 0);

        fun getFbAdSize(): Int = fb
        fun getAdmobAdSize(): Int = admob
        fun getIronSourceAdSize(): Int = ironSource
        fun getMoPubAdSize(): Int = moPub
        fun getStartIOAdSize(): Int = startIO
        fun getAppLovinAdSize(): Int = appLovin
        fun getQurekaAdSize(): Int = qureka
    }

    /**
     * The AdSize heights plus 10dp, used when the style asks for increased height. Qureka keeps its
     * own height and gets the 10dp as a bottom margin (-1).
     */
    enum class AdSizeIncremented(
        private val fb: Int,
        private val admob: Int,
        private val ironSource: Int,
        private val moPub: Int,
        private val startIO: Int,
        private val appLovin: Int,
        private val qureka: Int
    ) {
        ALL(R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, -1),
        BANNER(R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, -1),
        MEDIUM_BANNER(R.dimen.dimen_100_dp, R.dimen.dimen_110_dp, R.dimen.dimen_60_dp, R.dimen.dimen_100_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, -1),
        RECTANGLE_BANNER(R.dimen.dimen_260_dp, R.dimen.dimen_260_dp, R.dimen.dimen_100_dp, R.dimen.dimen_260_dp, R.dimen.dimen_260_dp, R.dimen.dimen_260_dp, -1),
        RECTANGLE_BANNER_EXTENDED(R.dimen.dimen_260_dp, R.dimen.dimen_260_dp, R.dimen.dimen_100_dp, R.dimen.dimen_290_dp, R.dimen.dimen_260_dp, R.dimen.dimen_260_dp, -1),
        SMALL_BANNER_EXTENDED(R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, R.dimen.dimen_60_dp, -1);

        fun getFbAdSize(): Int = fb
        fun getAdmobAdSize(): Int = admob
        fun getIronSourceAdSize(): Int = ironSource
        fun getMoPubAdSize(): Int = moPub
        fun getStartIOAdSize(): Int = startIO
        fun getAppLovinAdSize(): Int = appLovin
        fun getQurekaAdSize(): Int = qureka
    }
}
