/*
 * Shows the player's point statistics on a screen that also hosts a banner ad. setData supplies
 * the activity and spin screen, and it must run before onCreateView, because init reads the
 * lateinit activity as soon as the layout is inflated. init binds the views, styles them,
 * registers the banner listener and fills the values. performOnDisplay then refills them from the
 * activity's app data each time the screen is shown.
 */
package com.syvolor.machine.page.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.ads.util.item.buildUninitializedAdObjectForValidAdvertiser
import com.syvolor.common.frag.PostCallDisplayFragment
import com.syvolor.machine.R
import com.syvolor.machine.page.activity.MainActivity
import com.syvolor.machine.util.FragmentAds
import com.syvolor.machine.util.PointItem

class PointFragment() : PostCallDisplayFragment() {

    private var spinFragment: SpinFragment? = null
    private var v: View? = null
    private lateinit var mainActivity: MainActivity
    private lateinit var count: TextView
    private lateinit var countLabel: TextView
    private lateinit var redeem: Button
    /**
     * Each row is bound once in init and read with !! in loadData, so loadData must never run
     * before init.
     */
    private var winner2: PointItem? = null
    private var totalWon: PointItem? = null
    private var totalPoint: PointItem? = null
    private var recentResult: PointItem? = null
    private var intro: PointItem? = null
    private var totalSpin: PointItem? = null
    private var recentSpin: PointItem? = null
    private var winner1: PointItem? = null
    private var lose: PointItem? = null

    /**
     * The third argument is not stored.
     */
    fun setData(mainActivity: MainActivity, spinFragment: SpinFragment?, fragment: BodyFragment?) {
        this.mainActivity = mainActivity
        this.spinFragment = spinFragment
    }

    /**
     * Reads the lateinit count view, so this throws if it runs before onCreateView.
     */
    override fun performOnDisplay() {
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept in v because init and the banner listener look up child views through it.
        v = inflater.inflate(R.layout.l_point, container, false)
        init()
        return v
    }

    private fun init() {
        // Set before prepareBannerAd1 and initAdLayouts, so the listener is already in place when
        // those two calls run.
        mainActivity.ad1Listener = object : FragmentAds {
            override fun initBanner(): BannerAdObjectProvider? {
                // The value stays null unless the builder's callback runs before the return.
                var ad1: BannerAdObjectProvider? = null
                // The callback hands back the built banner, which is then returned
                buildUninitializedAdObjectForValidAdvertiser(ad1,
                    v!!.findViewById<ViewGroup>(R.id.x_ad_body_1),
                    mainActivity.tools,
                    mainActivity.appData.ad_point_b_1,
                    mainActivity.appData.getAdStyle(mainActivity.appData.ad_point_b_1.adSize)) {
                    ad1 = it
                }
                return ad1
            }
        }

        mainActivity.prepareBannerAd1(mainActivity.appData.ad_point_b_1)
        mainActivity.initAdLayouts()

        // Must follow the inflate in onCreateView, since v is only assigned there.
        count = v!!.findViewById(R.id.x_info_1)
        countLabel = v!!.findViewById(R.id.x_info_2)
        redeem = v!!.findViewById(R.id.x_info_3)
        intro = PointItem(v!!.findViewById(R.id.x_item_1), mainActivity.tools)
        totalWon = PointItem(v!!.findViewById(R.id.x_item_won), mainActivity.tools)
        totalPoint = PointItem(v!!.findViewById(R.id.x_item_total_point), mainActivity.tools)
        recentResult = PointItem(v!!.findViewById(R.id.x_item_recent_result), mainActivity.tools)
        totalSpin = PointItem(v!!.findViewById(R.id.x_item_2), mainActivity.tools)
        recentSpin = PointItem(v!!.findViewById(R.id.x_item_3), mainActivity.tools)
        winner1 = PointItem(v!!.findViewById(R.id.x_item_4), mainActivity.tools)
        winner2 = PointItem(v!!.findViewById(R.id.x_item_5), mainActivity.tools)
        lose = PointItem(v!!.findViewById(R.id.x_item_6), mainActivity.tools)

        mainActivity.tools.setTextSize(count, R.dimen.dimen_30_sp)
        mainActivity.tools.setTextColor(count, R.color.c_white_1)

        mainActivity.tools.setTextSize(countLabel, R.dimen.dimen_12_sp)
        mainActivity.tools.setTextColor(countLabel, R.color.c_white_1)

        mainActivity.tools.setTextSize(redeem, R.dimen.dimen_14_sp)
        mainActivity.tools.setTextColor(redeem, R.color.c_white_1)
        redeem.setBackgroundResource(R.drawable.d_button_3)
        // Paints the redeem button with the same white and button drawable it was given just
        // above.
        mainActivity.transitions.setForegroundOnView(
            redeem, 0, ContextCompat.getColor(requireContext(), R.color.c_white_1), R.drawable.d_button_3)

        // Throws if setData was passed a null spin screen.
        redeem.setOnClickListener {
            spinFragment!!.redeemProcess(true, false)
        }

        mainActivity.tools.setTextViewGravity(count, Gravity.CENTER_HORIZONTAL)
        mainActivity.tools.setTextViewGravity(countLabel, Gravity.CENTER_HORIZONTAL)

        // Fills the values at once, so the screen is populated even before performOnDisplay is
        // called.
        loadData()
    }

    private fun loadData() {
        // Both branches give the decimal text of the count, for example 0 gives "0" and 42 gives
        // "42".
        count.text = if (mainActivity.appData.getCount() == 0) {
            "0"
        } else {
            mainActivity.appData.getCount().toString()
        }

        countLabel.setText(R.string.s_total_points_till_now)
        redeem.setText(R.string.s_won)

        // The intro row is a centred sentence with its value hidden, unlike the label and value
        // rows below it.
        intro!!.label.text = getString(R.string.s_lets_see_how_many_points_you_can_collect_be_the_worlds_top_player)
        mainActivity.tools.setTextViewGravity(intro!!.label, Gravity.CENTER)
        intro!!.value.visibility = View.GONE

        totalWon!!.label.text = getString(R.string.s_total_game_won)
        totalWon!!.value.text = mainActivity.appData.getWonCount().toString()

        totalPoint!!.label.text = getString(R.string.s_total_points_collected)
        totalPoint!!.value.text = mainActivity.appData.getTotalPoint().toString()

        totalSpin!!.label.text = getString(R.string.s_total_spin)
        totalSpin!!.value.text = mainActivity.appData.getSpinCount().toString()

        recentResult!!.label.text = getString(R.string.s_your_most_recent_result)
        // This result is assigned as it is, while the other rows' values go through toString.
        recentResult!!.value.text = mainActivity.appData.getRecentResult()

        recentSpin!!.label.text = getString(R.string.s_your_most_recent_spin)
        recentSpin!!.value.text = mainActivity.appData.getRecentPoint().toString()

        winner1!!.label.text = getString(R.string.s_total_winner_1)
        winner1!!.value.text = mainActivity.appData.getWin1Count().toString()

        winner2!!.label.text = getString(R.string.s_total_winner_2)
        winner2!!.value.text = mainActivity.appData.getWin2Count().toString()

        lose!!.label.text = getString(R.string.s_total_lose)
        lose!!.value.text = mainActivity.appData.getLoseCount().toString()
    }
}
