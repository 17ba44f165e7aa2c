/*
 * Loads the app's remote configuration and stores it in the shared UserPref. Three lambdas go to
 * doCoroutineTask: the first shows the progress bar, the second downloads and parses the data, and
 * the third picks a callback and hides the bar. Three requests run in sequence: a JSON index, a
 * Qureka config whose URL comes from that index, and an app list chosen by the index's version
 * code. Results are written into appData instead of being returned. A local flag carries any
 * failure from the parsing block to the callback block.
 */
package com.syvolor.machine.connect.server

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.syvolor.ads.sdk.qureka.QurekaSdk
import com.syvolor.ads.util.AdParser
import com.syvolor.common.listener.ActionPerformer
import com.syvolor.common.net.conn.Connector
import com.syvolor.common.net.state.CheckNetState
import com.syvolor.common.page.BaseActivity
import com.syvolor.common.util.Logger
import com.syvolor.common.util.doCoroutineTask
import com.syvolor.machine.R
import com.syvolor.machine.util.UserPref
import com.syvolor.values.model.AppModel
import com.syvolor.values.model.AppText

import org.json.JSONArray
import org.json.JSONObject

class Calls : Connector() {
    /**
     * Exactly one of the callbacks is invoked per call: action on success, or fail when offline or
     * when parsing failed; a null callback is skipped.
     */
    fun call(
        activity: BaseActivity, progressBar: ProgressBar, appData: UserPref,
        action: ActionPerformer?, fail: ActionPerformer?
    ) {
        // Each call gets its own flag. It is captured by both the work block and the result block,
        // and only the catch clause sets it, so the result block reads it after the work has
        // finished.
        var exceptionFlag = false
        doCoroutineTask(activity.lifecycleScope, {
            progressBar.visibility = View.VISIBLE
        }, {
            try {
                // Each load starts from empty lists.
                appData.vendors.clear()
                appData.appList.clear()
                val parser = AdParser()
                // The org.json getters below throw JSONException on a missing key or a value that
                // can't be coerced, so any required field absent from the index aborts the whole
                // load into the catch.
                val indexJson = JSONObject(doGetCall("https://config.example/index_11.json"))
                // The stored versionCode is read again further down to pick which app list URL to
                // fetch.
                appData.versionCode = indexJson.getInt("VersionCode")
                appData.isLicenseCheck = indexJson.getBoolean("LicenseCheck")
                appData.isStoreCheck = indexJson.getBoolean("StoreCheck")
                appData.markerImageUrl = indexJson.getString("MarkerImage")
                appData.privacy = indexJson.getString("Privacy")
                appData.terms = indexJson.getString("Terms")
                appData.faq = indexJson.getString("FAQ")
                appData.setFaqEnable(indexJson.getBoolean("FAQEnable"))
                appData.setDailyRewardPoint(indexJson.getInt("DailyReward"))
                appData.setDailyRewardEnable(indexJson.getBoolean("DailyRewardEnable"))
                appData.setMilestone(indexJson.getInt("Milestone"))
                appData.setGiftReward(indexJson.getInt("GiftReward"))

                // The vendor strings are appended in array order; duplicates are kept as they
                // come.
                val vendorsArray = indexJson.getJSONArray("Vendors")
                for (i in 0 until vendorsArray.length()) {
                    appData.vendors.add(vendorsArray.getString(i))
                }

                // The four style holders all read from this one Style object, each taking a
                // different section name.
                val styleConfigRoot = indexJson.getJSONObject("Style")
                parser.initMultipleStyleConfigHolder(
                    appData.ad_all_style_holder, styleConfigRoot, "All"
                )
                parser.initMultipleStyleConfigHolder(
                    appData.ad_banner_style_holder, styleConfigRoot, "Banner"
                )
                parser.initMultipleStyleConfigHolder(
                    appData.ad_rectangle_banner_style_holder, styleConfigRoot, "RectangleBanner"
                )
                parser.initMultipleStyleConfigHolder(
                    appData.ad_banner_extended_style_holder, styleConfigRoot, "BannerExtended"
                )

                val promoteObj = indexJson.getJSONObject("Promote")
                appData.promoteAppIcon = promoteObj.getString("Icon")
                appData.promoteIsVisible = promoteObj.getBoolean("IsVisible")
                appData.promoteAppPackage = promoteObj.getString("Package")

                val updateObj = indexJson.getJSONObject("Update")
                appData.isMandatoryUpdate = updateObj.getBoolean("Mandatory")
                appData.latestVersion = updateObj.getString("Version")
                appData.changes = updateObj.getString("Changes")

                val adsRoot = indexJson.getJSONObject("ADs")

                // This URL comes from the index itself, so the Qureka config can only be fetched
                // once the index has parsed. A failed request here also ends in the catch.
                val qurekaIndex = adsRoot.getString("QurekaIndex")
                QurekaSdk.parseConfig(doGetCall(qurekaIndex))

                // StartIO setup receives the whole appData together with the ADs object, not one
                // holder and one sub-object like the calls that follow.
                parser.initStartIOConfig(appData, adsRoot)

                // Each placement below is read by its key from Individual. Because getJSONArray
                // throws on a missing key, every listed placement must be present or the load
                // fails.
                val indJsonRoot = adsRoot.getJSONObject("Individual")
                parser.initMultipleInterstitialConfigHolder(
                    appData.ad_double_i_1, indJsonRoot, "double_i_1"
                )
                parser.initMultipleInterstitialConfigHolder(
                    appData.ad_congo_i_1, indJsonRoot, "congo_i_1"
                )

                parser.initMultipleRewardConfigHolder(
                    appData.ad_gift_r_1, indJsonRoot, "gift_r_1"
                )

                parser.initBannerAdConfigHolder(
                    appData.ad_launch_b_1, indJsonRoot.getJSONArray("launch_b_1")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_launch_b_2, indJsonRoot.getJSONArray("launch_b_2")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_launch_b_3, indJsonRoot.getJSONArray("launch_b_3")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_spin_b_1, indJsonRoot.getJSONArray("spin_b_1")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_spin_b_2, indJsonRoot.getJSONArray("spin_b_2")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_main_b_1, indJsonRoot.getJSONArray("main_b_1")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_point_b_1, indJsonRoot.getJSONArray("point_b_1")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_note_b_1, indJsonRoot.getJSONArray("note_b_1")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_note_b_2, indJsonRoot.getJSONArray("note_b_2")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_contact_b_1, indJsonRoot.getJSONArray("contact_b_1")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_contact_b_2, indJsonRoot.getJSONArray("contact_b_2")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_apps_b_1, indJsonRoot.getJSONArray("apps_b_1")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_apps_b_2, indJsonRoot.getJSONArray("apps_b_2")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_update_b_1, indJsonRoot.getJSONArray("update_b_1")
                )
                parser.initBannerAdConfigHolder(
                    appData.ad_update_b_2, indJsonRoot.getJSONArray("update_b_2")
                )
                parser.initDialogAdConfigHolder(
                    appData.ad_main_d_1, indJsonRoot.getJSONArray("main_d_1")
                )

                // Version 11 uses the main app list, any other version the fallback list
                val appListUrl = indexJson.getString(
                    if (appData.versionCode == 11) "AppList" else "AppListFallback"
                )
                // Example: with versionCode 11 the URL stored under AppList is fetched; with 12
                // the one under AppListFallback.
                val appListArray = JSONArray(doGetCall(appListUrl))
                for (i in 0 until appListArray.length()) {
                    // Each entry needs Icon, Package, Tag, Enabled and a Text object holding both
                    // en and hi. One malformed entry aborts the whole list through the catch.
                    val appObj = appListArray.getJSONObject(i)
                    val appModel = AppModel()

                    appModel.appIcon = appObj.getString("Icon")
                    appModel.appPackage = appObj.getString("Package")
                    appModel.tag = appObj.getBoolean("Tag")
                    appModel.enabled = appObj.getBoolean("Enabled")

                    val appTextRoot = appObj.getJSONObject("Text")
                    val textEn = AppText()
                    val en = appTextRoot.getJSONObject("en")
                    textEn.appName = en.getString("Name")
                    textEn.appDesc = en.getString("Desc")
                    appModel.appText["en"] = textEn

                    val textHi = AppText()
                    val hi = appTextRoot.getJSONObject("hi")
                    textHi.appName = hi.getString("Name")
                    textHi.appDesc = hi.getString("Desc")
                    appModel.appText["hi"] = textHi

                    // Entries that are not enabled are still parsed in full before being skipped,
                    // so a disabled entry with broken text still fails the load.
                    if (appModel.enabled == true) appData.appList.add(appModel)
                }
            } catch (error: Exception) {
                // Any missing key, wrong JSON type or failed request lands here, possibly after
                // some appData fields were already set; clear() runs before the failure is
                // flagged. The apps already added are dropped, so Proceed does not take a partial
                // load for a finished one.
                appData.appList.clear()
                appData.clear()
                exceptionFlag = true
                // The exception's text is logged under the Config tag; the stack trace is not
                // passed along.
                Logger.logError("Config", error.toString())
            }
        }, {
            // Network state is checked first, at completion time. When offline, fail runs without
            // a toast even if exceptionFlag is set. If the connection dropped after a successful
            // load, fail runs instead of action.
            when {
                !CheckNetState.isNetActive(activity) -> {
                    fail?.perform()
                }

                exceptionFlag -> {
                    // The toast takes its context from the progress bar's view, so no separate
                    // Context parameter is needed.
                    Toast.makeText(
                        progressBar.context, R.string.s_something_went_wrong, Toast.LENGTH_SHORT
                    ).show()
                    fail?.perform()
                }

                else -> {
                    action?.perform()
                }
            }
            // The bar is hidden in every branch, but only after the chosen callback has run.
            progressBar.visibility = View.GONE
        })
    }

}
