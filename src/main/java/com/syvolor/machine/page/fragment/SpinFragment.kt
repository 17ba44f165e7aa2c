/*
 * Runs a three-reel slot screen. A spin click starts each ImageViewScrolling reel with random
 * values, and each reel's stop lands in eventEnd, which scores the reels once all three have
 * stopped and passes the outcome to result(). result() records the spin in the activity's appData
 * and then calls redeemProcess. redeemProcess either opens the congratulation popup when no points
 * remain or offers to double a win through an interstitial ad. Separately, a gift icon offers
 * extra points for watching a reward ad, and a once-a-day popup can grant random bonus points;
 * setData must supply the MainActivity before the view is created, since setup reads its appData,
 * tools and ad hooks.
 */
package com.syvolor.machine.page.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.syvolor.ads.listener.InterstitialAdsListener
import com.syvolor.ads.listener.RewardAdsListener
import com.syvolor.ads.ui.config.single.AdRewardConfigHolder
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.ads.util.item.buildUninitializedAdObjectForValidAdvertiser
import com.syvolor.common.dialog.SimplePopup
import com.syvolor.common.frag.PostCallDisplayFragment
import com.syvolor.common.listener.ActionPerformer
import com.syvolor.common.net.state.CheckNetState
import com.syvolor.common.net.state.NetworkState
import com.syvolor.common.util.ShareOptions
import com.syvolor.machine.R
import com.syvolor.machine.component.ImageViewScrolling
import com.syvolor.machine.component.WheelEvent
import com.syvolor.machine.page.CongratulationPopup
import com.syvolor.machine.page.activity.MainActivity
import com.syvolor.machine.util.FragmentAds
import com.syvolor.machine.util.GifView
import kotlin.jvm.internal.Ref
import java.util.Random

/**
 * Implements WheelEvent so each reel can report its stop back here through eventEnd.
 */
class SpinFragment : PostCallDisplayFragment(), WheelEvent {
    private val random: Random = Random()
    /**
     * Cycles 0, 1, 2, 0 across eventEnd calls: below 2 it goes up by one, and at 2 it resets to 0.
     */
    private var countDone = 0
    lateinit var spin: Button
    lateinit var redeem: Button
    private lateinit var pow: ImageView
    private lateinit var share: Button
    lateinit var point: TextView

    private lateinit var gift: ImageView
    private lateinit var image: ImageViewScrolling
    private lateinit var image2: ImageViewScrolling
    private lateinit var image3: ImageViewScrolling
    private lateinit var spinBack: ImageView

    /**
     * Must be set through setData before onCreateView, because initControls reads its appData,
     * tools and ad hooks at once; reading an unset lateinit throws.
     */
    lateinit var mainActivity: MainActivity
    /**
     * Read only by the congratulation action, which dereferences it with !!, so it must be
     * non-null by the time a user redeems with no points remaining.
     */
    private var mainFrag: BodyFragment? = null
    /**
     * Set false before each reward ad attempt and true on onVideoCompleted, so onVideoClosed can
     * tell a finished video from one closed early.
     */
    private var isRewardFullSeen = false
    /**
     * Kept as a field so the banner providers, built later by the ad listeners, can still find
     * their containers in this layout.
     */
    private var rootView: View? = null
    /**
     * Outcome codes passed from eventEnd through result, showPointText and redeemProcess: one for
     * all three reels equal, two for one equal pair, three for no pair.
     */
    private val STAGE_ONE = 1
    private val STAGE_TWO = 2
    private val STAGE_THREE = 3

    /**
     * Refreshes the remaining-points text whenever performOnDisplay is called for this page.
     */
    override fun performOnDisplay() {
        setPointsOnTv()
    }

    fun setData(mainActivity: MainActivity, mainFrag: BodyFragment?) {
        this.mainActivity = mainActivity
        this.mainFrag = mainFrag
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before initControls runs, because every view lookup there goes through
        // rootView.
        rootView = inflater.inflate(R.layout.l_spin, container, false)
        initControls()
        return rootView!!
    }

    private fun initControls() {
        // Both listeners are assigned first so they are already in place when prepareBannerAd2,
        // prepareBannerAd4 and initAdLayouts run.
        mainActivity.ad2Listener = object : FragmentAds {
            override fun initBanner(): BannerAdObjectProvider? {
                // Ref.ObjectRef is a mutable box that the callback can write into; initBanner
                // returns whatever the callback stored, or null if the callback has not run by the
                // time the builder returns.
                val provider = Ref.ObjectRef<BannerAdObjectProvider?>()
                buildUninitializedAdObjectForValidAdvertiser(
                    provider.element,
                    rootView!!.findViewById<ViewGroup>(R.id.x_ad_body_1), mainActivity.tools,
                    mainActivity.appData.ad_spin_b_1,
                    mainActivity.appData.getAdStyle(mainActivity.appData.ad_spin_b_1.adSize)
                ) { provider.element = it }
                return provider.element
            }
        }
        mainActivity.ad4Listener = object : FragmentAds {
            override fun initBanner(): BannerAdObjectProvider? {
                val provider = Ref.ObjectRef<BannerAdObjectProvider?>()
                buildUninitializedAdObjectForValidAdvertiser(
                    provider.element,
                    rootView!!.findViewById<ViewGroup>(R.id.x_ad_body_2), mainActivity.tools,
                    mainActivity.appData.ad_spin_b_2,
                    mainActivity.appData.getAdStyle(mainActivity.appData.ad_spin_b_2.adSize)
                ) { provider.element = it }
                return provider.element
            }
        }
        mainActivity.prepareBannerAd2(mainActivity.appData.ad_spin_b_1)
        mainActivity.prepareBannerAd4(mainActivity.appData.ad_spin_b_2)
        mainActivity.initAdLayouts()

        spin = rootView!!.findViewById(R.id.x_spin)
        share = rootView!!.findViewById(R.id.x_share)
        redeem = rootView!!.findViewById(R.id.x_redeem)
        point = rootView!!.findViewById(R.id.x_result)
        spinBack = rootView!!.findViewById(R.id.x_spin_back)
        gift = rootView!!.findViewById(R.id.x_gift)
        pow = rootView!!.findViewById(R.id.x_pow)

        mainActivity.tools.setTextViewBackgroundResource(spin, R.drawable.d_button_1)
        spin.setText(R.string.s_play)
        mainActivity.tools.setTextColor(spin, R.color.c_white_1)

        mainActivity.tools.setTextViewGravity(point, Gravity.CENTER)
        mainActivity.tools.setAllCaps(point, true)
        mainActivity.tools.setBoldText(point)
        mainActivity.tools.setTextColor(point, R.color.c_white_1)

        spinBack.setImageResource(R.drawable.d_circle_1)
        rootView!!.findViewById<ImageView>(R.id.x_back).setImageResource(R.drawable.back)
        rootView!!.findViewById<GifView>(R.id.x_bulb).loadGIFResource(context, R.raw.i_bulb)

        redeem.setText(R.string.s_won)
        mainActivity.tools.setTextColor(redeem, R.color.c_white_1)
        redeem.setBackgroundResource(R.drawable.d_button_3)
        // The redeem button passes showNeedMore true and canDouble false, so it leads to the
        // congratulation popup or the points-still-needed toast, never to a double-up offer.
        redeem.setOnClickListener { redeemProcess(true, false) }
        mainActivity.transitions().setForegroundOnView(
            redeem,
            0,
            ContextCompat.getColor(mainActivity, R.color.c_white_1),
            R.drawable.d_button_3
        )

        // The reels are bound and the spin listener is attached before share, daily reward and
        // gift setup; the spin handler reads the reel fields only when clicked.
        slotBars(rootView!!)
        onSpin()

        share.setText(R.string.s_share)
        mainActivity.tools.setTextColor(share, R.color.c_white_1)
        mainActivity.transitions().setForegroundOnView(
            share,
            0,
            ContextCompat.getColor(requireContext(), R.color.c_white_1),
            R.drawable.d_button_3
        )
        share.setOnClickListener {
            val options = ShareOptions()
            options.share(
                requireContext(),
                R.string.s_choose_one,
                R.string.s_app_name,
                R.string.s_spin_win_earn_hash,
                R.string.s_share_content,
                R.string.s_download_now,
                R.string.s_app_link,
                "com.syvolor.machine",
                null
            )
        }

        // Run last, after all views are bound: gift() needs the gift view, and dailyRewards may
        // open its popup as soon as the page is built.
        dailyRewards()
        gift()
    }

    /**
     * Registers this fragment as each reel's end listener, so every reel stop calls eventEnd.
     */
    private fun slotBars(view: View) {
        image = view.findViewById(R.id.image)
        image2 = view.findViewById(R.id.image2)
        image3 = view.findViewById(R.id.image3)

        image.setEventEnd(this)
        image2.setEventEnd(this)
        image3.setEventEnd(this)
    }

    override fun eventEnd(slot: Int, steps: Int) {
        val runNow = countDone < 2
        countDone = if (runNow) countDone + 1 else 0
        val r1 = image.value
        val r2 = image2.value
        val r3 = image3.value
        // A -1 value from any reel ends scoring here. Scoring also waits until all three reels
        // report that their rotation has ended, so earlier reel stops return without a result.
        if (r1 == -1 || r2 == -1 || r3 == -1) return
        if (!image.isRotationEnd || !image2.isRotationEnd || !image3.isRotationEnd) return
        // Together the three comparisons mean all three reels show the same value; the points are
        // the sum, e.g. 4, 4, 4 gives 12.
        if (r1 == image2.value && r2 == image3.value && r3 == image.value)
            result(r1 + r2 + r3, getString(R.string.s_winner_1), STAGE_ONE)
        else if (r1 == image2.value || r2 == image3.value || r3 == image.value) {
            val match = if (r1 == image2.value) image.value else if (r2 == image3.value) image2.value
            else if (r3 == image.value) image3.value else 0
            result(match * 2, getString(R.string.s_winner_2), STAGE_TWO)
        } else
            result(0, getString(R.string.s_lose), STAGE_THREE)
    }

    /**
     * Spin is re-enabled first because redeemProcess, called at the end of the connected branch,
     * does nothing while spin is disabled.
     */
    private fun result(points: Int, text: String, stage: Int) {
        spin.isEnabled = true
        val connected: Boolean =
            NetworkState.isConnectingToInternet(requireActivity())
        // Offline, the spin is not recorded and no points are added; only a toast is shown. Spin
        // is still re-enabled and the punch image cleared in both cases.
        if (connected) {
            val appData = mainActivity.appData
            // setRecentPoint stores this spin's points, which promptDoubleUpPoint later reads back
            // and adds a second time.
            appData.incrementSpinCount()
            appData.setRecentResult(text)
            appData.setRecentPoint(points)
            appData.addCount(points)
            point.visibility = View.VISIBLE
            showPointText(text, points, stage)
            // Both win stages count their own tally and play the grow animation on the result
            // text; a loss only adds to the lose count.
            when (stage) {
                STAGE_ONE -> {
                    appData.incrementWin1Count()
                    point.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.a_grow)
                    )
                }

                STAGE_TWO -> {
                    appData.incrementWin2Count()
                    point.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.a_grow)
                    )
                }

                else -> {
                    appData.incrementLoseCount()
                }
            }
            // Passes canDouble true together with the stage, so a winning spin can lead to the
            // double-up offer.
            redeemProcess(false, true, text, stage)
        } else
            Toast.makeText(
                context,
                R.string.s_please_check_your_net_connection_and_try_again,
                Toast.LENGTH_SHORT
            ).show()
        // Clears the punch image that showPow put up when the spin began.
        pow.clearAnimation()
        pow.visibility = View.INVISIBLE
    }

    /**
     * With no points remaining, the congratulation text replaces the result for every stage.
     * Otherwise three HTML lines are shown: the result text, the points with the s_points label,
     * and the bold remaining count with s_to_win. For example, 6 points with 40 remaining shows 6
     * on the second line and 40 in bold on the third.
     */
    fun showPointText(text: String, points: Int, stage: Int) {
        if (stage == STAGE_THREE && mainActivity.appData.pointsRemaining == 0) {
            point.text = getString(R.string.s_congratulations_you_won)
            return
        }
        if (mainActivity.appData.pointsRemaining == 0) {
            point.text = getString(R.string.s_congratulations_you_won)
        } else {
            mainActivity.tools.showHtmlOnTextView(
                point,
                text + "<br />" + points + " " + getString(R.string.s_points) +
                        ("<br /><b>" + mainActivity.appData.pointsRemaining + " " + getString(R.string.s_to_win)) + "</b>"
            )
        }
    }

    /**
     * Each click checks connectivity and then the activity's progress bar; a spin begins only when
     * the device is online and the bar is not visible.
     */
    private fun onSpin() {
        spin.setOnClickListener {
            val isConnected = NetworkState.isConnectingToInternet(requireActivity())

            if (isConnected) {
                if (mainActivity.progressBar.visibility == View.VISIBLE) {
                    Toast.makeText(context, R.string.s_please_wait, Toast.LENGTH_SHORT).show()
                } else {
                    showPow()
                    // Stays disabled until result() runs, which blocks a second spin and makes
                    // redeemProcess ignore calls while the reels turn.
                    spin.isEnabled = false
                    // Each reel draws its own values: a first value from 0 until TOTAL_SLOT_COUNT,
                    // a second from TOTAL_SLOT_COUNT to TOTAL_SLOT_COUNT + 89, and a third from 50
                    // to 199.
                    image.setValueRandom(
                        random.nextInt(ImageViewScrolling.TOTAL_SLOT_COUNT),
                        (random.nextInt(90) + ImageViewScrolling.TOTAL_SLOT_COUNT),
                        (random.nextInt(150) + 50)
                    )
                    image2.setValueRandom(
                        random.nextInt(ImageViewScrolling.TOTAL_SLOT_COUNT),
                        (random.nextInt(90) + ImageViewScrolling.TOTAL_SLOT_COUNT),
                        (random.nextInt(150) + 50)
                    )
                    image3.setValueRandom(
                        random.nextInt(ImageViewScrolling.TOTAL_SLOT_COUNT),
                        (random.nextInt(90) + ImageViewScrolling.TOTAL_SLOT_COUNT),
                        (random.nextInt(150) + 50)
                    )
                }
            } else {
                Toast.makeText(context, R.string.s_no_internet, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Hides the result text and shows a random punch image with a random animation, which stay
     * until result() clears them.
     */
    private fun showPow() {
        point.visibility = View.INVISIBLE
        // nextInt(3) yields 0, 1 or 2, and 0 falls to else, so each of the three images has equal
        // odds. Likewise nextInt(4) maps 0 to the blink animation.
        val powImgRId = when (random.nextInt(3)) {
            1 -> R.mipmap.i_punch_1
            2 -> R.mipmap.i_punch_2
            else -> R.mipmap.i_punch_3
        }
        val animRid: Int = when (random.nextInt(4)) {
            1 -> R.anim.a_bell
            2 -> R.anim.a_shake
            3 -> R.anim.a_zoom
            else -> R.anim.a_blink
        }
        val animation = AnimationUtils.loadAnimation(requireContext(), animRid)
        pow.visibility = View.VISIBLE
        pow.setImageResource(powImgRId)
        pow.startAnimation(animation)
    }

    /**
     * The isInitialized checks let this run from onResume or performOnDisplay before setData or
     * onCreateView has set the fields, instead of throwing.
     */
    private fun setPointsOnTv() {
        if (!::mainActivity.isInitialized || !::point.isInitialized) return
        // Zero remaining shows the congratulation text; otherwise the count is shown in bold
        // before s_to_win, e.g. 40 shows a bold 40 followed by that string.
        if (mainActivity.appData.pointsRemaining == 0)
            point.text = getString(R.string.s_congratulations_you_won)
        else
            mainActivity.tools.showHtmlOnTextView(
                point, "<b>" + mainActivity.appData.pointsRemaining + "</b> " + getString(R.string.s_to_win)
            )
    }

    override fun onResume() {
        setPointsOnTv()
        super.onResume()
    }

    /**
     * Shows a one-time popup when daily rewards are enabled and due. Any exception raised while
     * building it is swallowed by the empty catch.
     */
    private fun dailyRewards() {
        try {
            val appData = mainActivity.appData
            if (appData.getDailyRewardEnable() && appData.isDailyReward()) {
                val tools = mainActivity.tools
                // nextInt(n) draws from 0 to n - 1, so a setting of 50 gives a reward of 0 to 49.
                // A setting of 0 or less makes nextInt throw; the catch swallows the exception and
                // no popup appears.
                val dailyReward = Random().nextInt(appData.getDailyRewardPoint())
                val popup = SimplePopup(
                    requireActivity(),
                    object : ActionPerformer {
                        // Points are added only when this action runs, not when the popup is
                        // merely shown.
                        override fun perform() {
                            appData.addCount(dailyReward)
                            setPointsOnTv()
                        }
                    },
                    null,
                    R.string.s_your_daily_reward,
                    R.string.s_cancel,
                    R.string.s_add_to_your_points_collection,
                    tools
                )
                popup.show()
                val body: LinearLayout = popup.body
                val imageView: ImageView =
                    tools.inflateView(requireContext(), R.layout.l_control_imageview, body) as ImageView
                body.addView(imageView)
                val size = tools.getSizeFromDimen(requireContext(), R.dimen.dimen_140_dp)
                imageView.layoutParams = LinearLayout.LayoutParams(size, size)
                tools.setMarginBottom(
                    imageView,
                    tools.getSizeFromDimen(requireContext(), R.dimen.dimen_20_negative_dp)
                )
                imageView.setImageResource(R.drawable.i_bag)
                // Hides the negative button, so only the positive button remains visible.
                popup.negative.visibility = View.GONE
                // Replaces the X in s_you_have_got_x_points_today with the bold reward, e.g. 25
                // becomes <b>25</b>.
                tools.showHtmlOnTextView(
                    popup.titleTv,getString(R.string.s_your_daily_reward) + "<br />" +
                            getString(R.string.s_you_have_got_x_points_today).replace(
                                "X",
                                "<b>$dailyReward</b>"
                            )
                )
                tools.setHeightWidth(
                    tools.getSizeFromDimen(requireContext(), R.dimen.dimen_50_dp),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    popup.positive
                )
                tools.setTextColor(popup.positive, R.color.c_white_1)
                popup.positive.setBackgroundResource(R.drawable.d_button_3)
                mainActivity.transitions()
                    .setForegroundOnView(
                        popup.positive,
                        0,
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.c_white_1
                        ),
                        R.drawable.d_button_3
                    )
                tools.startTransition(imageView, R.anim.a_wobble)
                // Reached only if every step above succeeded, so a failure leaves the reward due
                // for a later call.
                appData.setDailyReward(false)
            }
        } catch (ignored: Exception) {}
    }

    /**
     * Called by both the redeem button and result(). The spin.isEnabled and progress-bar checks
     * make it do nothing while a spin or a load is in progress. When spin is idle, zero remaining
     * points comes before the flags and opens the congratulation popup.
     */
    fun redeemProcess(
        showNeedMore: Boolean, canDouble: Boolean, winnerText: String? = null,
        stage: Int? = null
    ) {
        if (!CheckNetState.isNetActive(requireActivity(), true)) return
        if (spin.isEnabled) {
            if (mainActivity.progressBar.visibility == View.VISIBLE)
                return
            if (mainActivity.appData.pointsRemaining == 0) {
                val congratulationPopup = CongratulationPopup(
                    mainActivity,
                    object : ActionPerformer {
                        // Resets the stored count, counts the win and switches the body to its
                        // first tab; mainFrag must be non-null at this point.
                        override fun perform() {
                            mainActivity.appData.resetCount()
                            mainActivity.appData.incrementWonCount()
                            mainFrag!!.selectTab(0)
                        }
                    }
                )
                congratulationPopup.show()
                // The congratulation interstitial is prepared right after the popup is shown.
                mainActivity.prepareInterstitialAd2(mainActivity.appData.ad_congo_i_1.validAdObject)
            } else if (showNeedMore) {
                // Replaces the X in the string with the remaining points, e.g. 40.
                Toast.makeText(
                    context,
                    getString(R.string.s_need_atleast_x_spin_to_won).replace(
                        "X",
                        mainActivity.appData.pointsRemaining.toString()
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (canDouble && winnerText != null && stage != null) {
                // a lost spin gets no double-up offer
                if (stage != STAGE_THREE) {
                    promptDoubleUpPoint(winnerText, stage)
                }
            }
        }
    }

    /**
     * The gift is shown only when a reward ad object exists and can load now. Otherwise the gift
     * is hidden for this view, and the skipped chance counts toward the gap.
     */
    private fun gift() {
        // validAdObject is non-null once the first test passes, so the second test passes only
        // when canLoadAdNow() returns true.
        if (mainActivity.appData.ad_gift_r_1.validAdObject != null
            && mainActivity.appData.ad_gift_r_1.validAdObject?.canLoadAdNow() != false
        ) {
            val validAdObject: AdRewardConfigHolder =
                mainActivity.appData.ad_gift_r_1.validAdObject!!
            gift.setImageResource(R.mipmap.i_gift)
            animateGift()
            // Each click builds a new popup and checks canLoadAdNow() again at that moment; the
            // popup shows either the offer or the no-offer text depending on the result.
            gift.setOnClickListener {
                // The box lets the dismiss action, created before the popup exists, reach the
                // popup once it is stored below; clearing the box makes a second dismiss do
                // nothing.
                val popupReference = Ref.ObjectRef<SimplePopup>()
                val simplePopup = SimplePopup(
                    requireContext(),
                    null,
                    object : ActionPerformer {
                        override fun perform() {
                            popupReference.element?.dismiss()
                            popupReference.element = null
                        }
                    },
                    R.string.s_collect_x_extra_points_by_watching_a_video_ad,
                    R.string.s_no,
                    R.string.s_yes_play_ad,
                    mainActivity.tools
                )
                simplePopup.show()
                simplePopup.setEnableBackPress(false)
                simplePopup.backgroundView.setBackgroundColor(
                    ContextCompat.getColor(
                        simplePopup.backgroundView.context, R.color.c_m_yellow_4
                    )
                )
                popupReference.element = simplePopup
                // The loader is added hidden and shown only while an ad is being requested;
                // dismissLoader hides it on each outcome callback.
                val loader: ProgressBar =
                    mainActivity.tools.inflateView(
                        simplePopup.body.context, R.layout.l_control_progress,
                        simplePopup.body
                    ) as ProgressBar
                loader.visibility = View.INVISIBLE
                simplePopup.body.addView(loader)
                mainActivity.tools.changeProgressColor(loader, R.color.c_m_yellow_2)
                mainActivity.tools.setLayoutGravity(loader, Gravity.CENTER_HORIZONTAL)
                if (validAdObject.canLoadAdNow()) {
                    // The offer is (max_counter + 1) times the gift reward, e.g. max_counter 2 and
                    // reward 10 offers 30.
                    val activePoint = (validAdObject.max_counter + 1) * mainActivity.appData.getGiftReward()
                    popupTitleExtraPointOffer(simplePopup, activePoint.toString())
                    simplePopup.positive.setOnClickListener {
                        loader.visibility = View.VISIBLE
                        val dismissLoader: ActionPerformer = object : ActionPerformer {
                            override fun perform() {
                                if (loader.visibility != View.INVISIBLE)
                                    loader.visibility = View.INVISIBLE
                            }
                        }
                        val fail: ActionPerformer = object : ActionPerformer {
                            override fun perform() {
                                popupTitleExtraPointNoOffer(simplePopup)
                            }
                        }
                        // Reset before each attempt so that a true value left from an earlier
                        // video cannot skip the early-close handling.
                        isRewardFullSeen = false
                        initRewardAdListener(
                            object : ActionPerformer {
                                override fun perform() {
                                    // Credits max_counter times the gift reward, read when the
                                    // video completes, e.g. 3 and 10 credit 30. It then refreshes
                                    // the points text and closes the popup.
                                    mainActivity.appData.addCount(
                                        validAdObject.max_counter * mainActivity.appData.getGiftReward()
                                    )
                                    setPointsOnTv()
                                    popupReference.element?.dismiss()
                                    popupReference.element = null
                                }
                            },
                            dismissLoader,
                            fail
                        )
                    }
                } else
                    popupTitleExtraPointNoOffer(simplePopup)
            }
        } else {
            mainActivity.appData.ad_gift_r_1.validAdObject?.incrementPerDayLimit()
            gift.visibility = View.GONE
        }
    }

    /**
     * Installs the reward listener on the activity before prepareRewardAd1 is called, so the
     * listener is already in place when the request is prepared.
     */
    private fun initRewardAdListener(
        onAdSeen: ActionPerformer, dismissLoader: ActionPerformer,
        fail: ActionPerformer
    ) {
        mainActivity.rewardAdListener = object : RewardAdsListener {
            override fun onError(errorCode: String, errorMessage: String) {
                // A failed load reports false to the per-day limit bookkeeping, switches the popup
                // to the no-offer text, and drops the reward object so the next attempt prepares a
                // new one.
                mainActivity.appData.ad_gift_r_1.validAdObject?.checkAndResetPerDayLimit(false)
                dismissLoader.perform()
                fail.perform()
                mainActivity.reward_gift_r_1?.destroyReward()
                mainActivity.reward_gift_r_1 = null
            }

            override fun onLoaded() {
                // A successful load reports true and hides the loader, while the popup stays open.
                mainActivity.appData.ad_gift_r_1.validAdObject?.checkAndResetPerDayLimit(true)
                dismissLoader.perform()
            }

            override fun onLoggingImpression() {
                dismissLoader.perform()
            }

            override fun onVideoClosed() {
                // A video closed before onVideoCompleted reports false and decrements the per-day
                // limit. In both cases the reward object is then destroyed and cleared.
                if (!isRewardFullSeen) {
                    mainActivity.appData.ad_gift_r_1.validAdObject?.checkAndResetPerDayLimit(false)
                    mainActivity.appData.ad_gift_r_1.validAdObject?.decrementPerDayLimit()
                }
                dismissLoader.perform()
                mainActivity.reward_gift_r_1?.destroyReward()
                mainActivity.reward_gift_r_1 = null
            }

            override fun onClicked() {}

            override fun onVideoCompleted() {
                // The flag is set before onAdSeen so that any following onVideoClosed skips the
                // early-close branch.
                isRewardFullSeen = true
                dismissLoader.perform()
                onAdSeen.perform()
            }
        }
        mainActivity.prepareRewardAd1(mainActivity.appData.ad_gift_r_1.validAdObject)
    }

    /**
     * Remaining ads are perDayLimit minus max_counter. A missing object counts as 0, and a
     * negative result is clamped to 0, e.g. 5 and 2 give 3, while 2 and 5 give 0.
     */
    private fun remainingAd(): String {
        val obj = mainActivity.appData.ad_gift_r_1.validAdObject
        var remaining = (obj?.perDayLimit ?: 0) - (obj?.max_counter ?: 0)
        if (remaining < 0) remaining = 0
        return getString(R.string.s_ad_remaining) + " " + remaining
    }

    /**
     * Used when no ad can be offered: the message and the remaining count go on two plain-text
     * lines, the play button is hidden, and the other button reads back.
     */
    fun popupTitleExtraPointNoOffer(popup: SimplePopup) {
        popup.titleTv.text = "${getString(R.string.s_no_ad_available_try_again_later)}\n${remainingAd()}"
        popup.positive.visibility = View.INVISIBLE
        popup.negative.text = getString(R.string.s_back)
    }

    /**
     * String.format puts the bold, underlined amount into the string's placeholder, and the
     * remaining-ad line follows after an HTML line break.
     */
    fun popupTitleExtraPointOffer(popup: SimplePopup, activePoint: String) {
        mainActivity.tools.showHtmlOnTextView(
            popup.titleTv,
            String.format(
                getString(R.string.s_collect_x_extra_points_by_watching_a_video_ad),
                "<b><u>$activePoint</u></b>"
            ) + "<br />" + remainingAd()
        )
    }

    /**
     * Loops bounce, then shake, then bounce again by calling animateGift. The shake starts only
     * while the activity exists and is not finishing, and the next bounce starts only while the
     * fragment still has an activity, which ends the loop once it leaves.
     */
    fun animateGift() {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.a_bounce)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                val shake =
                    AnimationUtils.loadAnimation(this@SpinFragment.context!!, R.anim.a_shake_2)
                // after the shake the bounce starts again
                shake.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        if (this@SpinFragment.activity != null) animateGift()
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                })
                val activity = this@SpinFragment.activity
                if (activity != null && !activity.isFinishing) gift.startAnimation(shake)
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        gift.startAnimation(animation)
    }

    private fun promptDoubleUpPoint(winnerLevel: String, stage: Int) {
        val appData = mainActivity.appData
        // The offer appears only when the ad object exists and canLoadAdNow() is true. Otherwise
        // the spin ends without a prompt, and the skipped chance counts toward the gap.
        if (appData.ad_double_i_1.validAdObject != null && appData.ad_double_i_1.validAdObject?.canLoadAdNow() != false
        ) {
            val popupReference = Ref.ObjectRef<SimplePopup>()
            val simplePopup = SimplePopup(
                requireContext(), null,
                object : ActionPerformer {
                    override fun perform() {
                        popupReference.element?.dismiss()
                        popupReference.element = null
                    }
                },
                R.string.s_do_you_wish_to_double_up,
                R.string.s_no,
                R.string.s_yes_play_ad,
                mainActivity.tools
            )
            simplePopup.show()
            simplePopup.setEnableBackPress(false)
            simplePopup.backgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    simplePopup.backgroundView.context, R.color.c_m_yellow_4
                )
            )
            popupReference.element = simplePopup
            val loader: ProgressBar =
                mainActivity.tools.inflateView(
                    simplePopup.body.context,
                    R.layout.l_control_progress, simplePopup.body
                ) as ProgressBar
            loader.visibility = View.INVISIBLE
            simplePopup.body.addView(loader)
            mainActivity.tools.changeProgressColor(loader, R.color.c_m_yellow_2)
            mainActivity.tools.setLayoutGravity(loader, Gravity.CENTER_HORIZONTAL)
            // recentPoint is the value result() stored for this spin; reading it here fixes the
            // amount used by both the offer text and the later credit.
            val recentPoint = appData.getRecentPoint()
            popupTitleDoublePointOffer(simplePopup, recentPoint.toString())

            // Each tap shows the loader and prepares a fresh interstitial with its own callbacks.
            simplePopup.positive.setOnClickListener {
                loader.visibility = View.VISIBLE
                val dismissLoader: ActionPerformer = object : ActionPerformer {
                    override fun perform() {
                        if (loader.visibility != View.INVISIBLE)
                            loader.visibility = View.INVISIBLE
                    }
                }
                val fail: ActionPerformer = object : ActionPerformer {
                    override fun perform() {
                        popupTitleDoublePointNoOffer(simplePopup)
                    }
                }
                initListenerForDoublePointInterstitial(
                    object : ActionPerformer {
                        // For example, a 6-point win adds 6 more and the text then shows 12
                        // points.
                        override fun perform() {
                            // the spin's points are added once more
                            mainActivity.appData.addCount(recentPoint)
                            showPointText(winnerLevel, recentPoint * 2, stage)
                            simplePopup.dismiss()
                        }
                    }, dismissLoader, fail
                )
            }
        } else appData.ad_double_i_1.validAdObject?.incrementPerDayLimit()
    }

    fun popupTitleDoublePointNoOffer(popup: SimplePopup) {
        popup.titleTv.text = getString(R.string.s_no_ad_available_try_again_later)
        popup.positive.visibility = View.INVISIBLE
        popup.negative.text = getString(R.string.s_back)
    }

    /**
     * Newlines in the string become <br /> for HTML. points fills the first placeholder and the
     * bold doubled amount fills the second, e.g. "6" gives 6 and 12. Its only caller passes an
     * Int's toString, so toInt() parses the value back.
     */
    private fun popupTitleDoublePointOffer(popup: SimplePopup, points: String) {
        mainActivity.tools.showHtmlOnTextView(
            popup.titleTv,
            String.format(
                getString(R.string.s_do_you_wish_to_double_up).replace("\n", "<br />"),
                points,
                "<b><u>" + 2 * points.toInt() + "</u></b>"
            )
        )
    }

    /**
     * Assigns the double-up listener before prepareInterstitialAd1 is called, following the same
     * pattern as the reward ad.
     */
    private fun initListenerForDoublePointInterstitial(
        onAdSeen: ActionPerformer, dismissLoader: ActionPerformer,
        fail: ActionPerformer
    ) {
        mainActivity.doubleUpAdListener = object : InterstitialAdsListener {
            // Dismissal only destroys and clears the interstitial, so the next double-up prepares
            // a new one.
            override fun onDismissed() {
                mainActivity.interstitial_double_i_1?.destroyInterstitial()
                mainActivity.interstitial_double_i_1 = null
            }

            // Points are granted when the interstitial is displayed, not when it is dismissed.
            override fun onDisplayed() {
                dismissLoader.perform()
                onAdSeen.perform()
            }

            // A failed load reports false to the per-day limit bookkeeping, switches the popup to
            // the no-offer text, and drops the interstitial.
            override fun onError(errorCode: String, errorMessage: String) {
                mainActivity.appData.ad_double_i_1.validAdObject?.checkAndResetPerDayLimit(false)
                dismissLoader.perform()
                fail.perform()
                mainActivity.interstitial_double_i_1?.destroyInterstitial()
                mainActivity.interstitial_double_i_1 = null
            }

            // A successful load reports true and hides the loader, and the popup waits for
            // onDisplayed.
            override fun onLoaded() {
                mainActivity.appData.ad_double_i_1.validAdObject?.checkAndResetPerDayLimit(true)
                dismissLoader.perform()
            }

            override fun onClicked() {}
        }
        mainActivity.prepareInterstitialAd1(mainActivity.appData.ad_double_i_1.validAdObject)
    }
}
