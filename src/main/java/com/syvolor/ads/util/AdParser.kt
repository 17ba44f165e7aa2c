/*
 * Copies the remote ad config into the holders. For the list kinds (styles, interstitials,
 * rewards), holder.initArray is sized to the JSON array and each returned item is filled from the
 * entry at the same index. Banner and dialog slots keep one entry, chosen by getValidEntry. The
 * Start.io block goes into the preference-backed fields of BaseAppData.
 */
package com.syvolor.ads.util

import com.syvolor.ads.ui.config.multiple.AdMultipleInterstitialConfigHolder
import com.syvolor.ads.ui.config.multiple.AdMultipleRewardConfigHolder
import com.syvolor.ads.ui.config.multiple.AdMultipleStyleHolder
import com.syvolor.ads.ui.config.single.AdBannerConfigHolder
import com.syvolor.ads.ui.config.single.AdDialogConfigHolder
import com.syvolor.ads.util.AdEnum.AdSize
import com.syvolor.ads.util.AdEnum.Advertiser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills the ad holders from the config JSON. A missing key or a wrong type throws JSONException,
 * and an unknown AdSize name throws IllegalArgumentException. WaitTime is given in seconds and
 * stored in milliseconds.
 */
class AdParser {

    fun initMultipleStyleConfigHolder(holder: AdMultipleStyleHolder, root: JSONObject, key: String) {
        val array = root.getJSONArray(key)
        holder.initArray(array.length()).forEachIndexed { index, item ->
            val obj = array.getJSONObject(index)
            item.advertiserId = obj.getInt("AdvertiserId")
            item.isEnabled = obj.getBoolean("IsEnabled")
            item.labelEnabled = obj.getBoolean("LabelEnabled")
            item.loadingLabelEnabled = obj.getBoolean("LoadingLabelEnabled")
            item.backgroundColor = obj.getString("BackgroundColor")
            item.labelColor = obj.getString("LabelColor")
            item.loadingLabelColor = obj.getString("LoadingLabelColor")
            item.increasedHeight = obj.getBoolean("IncreasedHeight")
        }
    }

    /**
     * The values are stored in the preferences and take effect on the next start.
     */
    fun initStartIOConfig(appData: BaseAppData, adsRoot: JSONObject) {
        val obj = adsRoot.getJSONObject("StartIO")
        appData.startIOSplashDisabled = obj.getBoolean("SplashDisabled")
        appData.startIOReturnAdEnabled = obj.getBoolean("ReturnAdEnabled")
        appData.startIOAutostitialSecondGap = obj.getInt("AutostitialSecondGap")
        appData.startIOAutostitialActivityGap = obj.getInt("AutostitialActivityGap")
        appData.showStartIoInterstitialAdOnBackPress = obj.getBoolean("InterstitialOnBackPress")
    }

    /**
     * One holder per entry, in array order (the priority order). advertiserId is set first, as the
     * holder's preference keys take the advertiser when first read.
     */
    fun initMultipleInterstitialConfigHolder(holder: AdMultipleInterstitialConfigHolder, indRoot: JSONObject, key: String) {
        val array = indRoot.getJSONArray(key)
        holder.initArray(array.length()).forEachIndexed { index, item ->
            val obj = array.getJSONObject(index)
            item.advertiserId = obj.getInt("AdvertiserId")
            item.placementId = obj.getString("PlacementId")
            // An entry without AdName takes the config key as its name. Banner slots instead keep
            // their previous adName.
            item.adName = obj.optString("AdName", key)
            item.isEnabled = obj.getBoolean("IsEnabled")
            item.perDayLimit = obj.getInt("PerDayLimit")
            // Example: a WaitTime of 30 is stored as 30000.
            item.waitTime = obj.getLong("WaitTime") * 1000
            item.gapPerAd = obj.getInt("GapPerAd")
        }
    }

    fun initMultipleRewardConfigHolder(holder: AdMultipleRewardConfigHolder, indRoot: JSONObject, key: String) {
        val array = indRoot.getJSONArray(key)
        holder.initArray(array.length()).forEachIndexed { index, item ->
            val obj = array.getJSONObject(index)
            item.advertiserId = obj.getInt("AdvertiserId")
            item.placementId = obj.getString("PlacementId")
            item.adName = obj.optString("AdName", key)
            item.isEnabled = obj.getBoolean("IsEnabled")
            item.perDayLimit = obj.getInt("PerDayLimit")
            item.waitTime = obj.getLong("WaitTime") * 1000
            item.gapPerAd = obj.getInt("GapPerAd")
        }
    }

    /**
     * The slot takes the first enabled entry with a known advertiser. With none it is disabled and
     * has no advertiser.
     */
    fun initBannerAdConfigHolder(holder: AdBannerConfigHolder, array: JSONArray) {
        // A null entry means no element was both enabled and had a known advertiser id, including
        // when the array is empty.
        val obj = getValidEntry(array)
        if (obj == null) {
            holder.isEnabled = false
            holder.advertiserId = 0
            return
        }
        holder.advertiserId = obj.getInt("AdvertiserId")
        holder.placementId = obj.getString("PlacementId")
        // Without AdName, the holder keeps whatever adName it already had.
        if (obj.has("AdName")) holder.adName = obj.getString("AdName")
        holder.adPosition = obj.getString("AdPosition")
        // The string must match an AdSize constant name exactly, such as "MEDIUM_BANNER".
        holder.adSize = AdSize.valueOf(obj.getString("AdSize"))
        holder.waitTime = obj.getLong("WaitTime") * 1000
        // isEnabled is set only after every read above has succeeded. If one of them throws,
        // isEnabled keeps its earlier value, even though the fields before the failing read are
        // already overwritten.
        holder.isEnabled = true
    }

    fun initDialogAdConfigHolder(holder: AdDialogConfigHolder, array: JSONArray) {
        initBannerAdConfigHolder(holder, array)
        // The scan repeats with the same rule and the same array, so perDayLimit comes from the
        // same entry the banner fields used. When there is no valid entry, perDayLimit is left
        // unchanged.
        getValidEntry(array)?.let {
            holder.perDayLimit = it.getInt("PerDayLimit")
        }
    }

    private fun getValidEntry(array: JSONArray): JSONObject? {
        // The scan runs in array order and stops at the first match. AdvertiserId is read before
        // IsEnabled is checked, so even a disabled entry needs an integer AdvertiserId, or getInt
        // throws.
        for (index in 0 until array.length()) {
            val obj = array.getJSONObject(index)
            val advertiserId = obj.getInt("AdvertiserId")
            // Example: for [{AdvertiserId 9, IsEnabled true}, {AdvertiserId 2, IsEnabled true}],
            // the second entry is returned, because 9 matches no Advertiser id.
            if (obj.getBoolean("IsEnabled") && Advertiser.values().any { it.id == advertiserId }) {
                return obj
            }
        }
        return null
    }
}
