/*
 * Runs the launch screen: it hides its own content, starts a server call through Calls while the
 * progress bar shows, then passes through an optional license check and an optional store-version
 * check before showing its controls. When the gates pass, it fills the app list, the marker image,
 * the HTML about text and up to three banner slots. appData is given to the server call and read
 * by every later step. The visibility of the progress bar and the logo serves as state that blocks
 * repeat fetches and back presses. The proceed button and a regained network connection both
 * restart the same fetch, and decidePage chooses whether the home page opens once loading ends.
 */
package com.syvolor.machine.page.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.syvolor.ads.listener.BannerAdsListener
import com.syvolor.ads.provider.AdProvider
import com.syvolor.ads.sdk.qureka.QurekaSdk
import com.syvolor.ads.util.item.BannerAdObjectProvider
import com.syvolor.ads.util.item.buildUninitializedAdObjectForValidAdvertiser
import com.syvolor.common.dialog.LicenseCheckerPopup
import com.syvolor.common.lib.GlideImageLoader
import com.syvolor.common.listener.ActionPerformer
import com.syvolor.common.listener.LicenseDialogListener
import com.syvolor.common.listener.StoreVersionListener
import com.syvolor.common.net.state.CheckNetState
import com.syvolor.common.transition.Transitions
import com.syvolor.common.util.PlayStoreLink
import com.syvolor.common.util.SystemCalls
import com.syvolor.firebase.analytics.FirebaseEventClient
import com.syvolor.machine.R
import com.syvolor.machine.SubActivity
import com.syvolor.machine.connect.server.Calls
import com.syvolor.machine.page.adp.AppListAdapter
import com.syvolor.machine.util.Caller
import com.syvolor.machine.util.getApp
import com.syvolor.machine.util.UserPref
import com.google.android.vending.licensing.usage.LicenseChecker
import com.startapp.sdk.ads.splash.SplashConfig

class LaunchActivity : SubActivity() {
	/**
	 * The same Calls instance serves the first fetch, the proceed-button retry and the reconnect
	 * retry.
	 */
	private val call = Calls()
	private lateinit var caller: Caller
	private lateinit var appData: UserPref
	private lateinit var logo: ImageView
	private lateinit var marker: ImageView
	private lateinit var progress: ProgressBar
	private lateinit var proceed: Button
	private lateinit var moreApps: TextView
	private lateinit var about: TextView
	/**
	 * The slots stay null unless the builder callbacks in initAdLayouts assign them, so every use
	 * goes through ?. or ?: and skips a missing slot.
	 */
	private var ad1: BannerAdObjectProvider? = null
	private var ad2: BannerAdObjectProvider? = null
	private var ad3: BannerAdObjectProvider? = null
	private lateinit var glideImageLoader: GlideImageLoader
	private lateinit var recyclerView: RecyclerView
	private lateinit var adp: AppListAdapter
	/**
	 * This stays null until licenseCheck runs, which is why onDestroy and the popup callbacks test
	 * it before use.
	 */
	private var licenseChecker: LicenseChecker? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// varInit has to come first because the splash call below reads
		// appData.startIOSplashDisabled.
		varInit()

		showStartIoSplash(
			appData.startIOSplashDisabled,
			this,
			savedInstanceState,
			SplashConfig.Theme.BLAZE,
			getString(R.string.s_app_name),
			R.drawable.i_app_icon,
			SplashConfig.Orientation.AUTO
		)

		// The layout must be inflated before controlInit, since each of its findViewById lookups
		// needs these views.
		setContentView(R.layout.l_launch)

		controlInit()
		// The first action loads the page with decidePage false, so nothing opens the home page.
		// The second action only makes the proceed button visible, and its click handler can then
		// start the fetch again.
		call.call(this, progress, appData, object : ActionPerformer {
			override fun perform() {
				loadPage(false)
			}
		}, object : ActionPerformer {
			override fun perform() {
				proceed.visibility = View.VISIBLE
			}
		})
	}

	/**
	 * Takes the shared caller, image loader and UserPref from the application object and builds
	 * the ad configs against this activity.
	 */
	private fun varInit() {
		val app = getApp()
		caller = app.caller
		glideImageLoader = app.glideImageLoader
		appData = app.getAppData()
		app.buildAdConfigs(this)
	}

	/**
	 * The order matters here. logo must be assigned before proceedButton, which starts a fade on
	 * it. The call to hideShowControls(false) leaves only the progress bar and the about view on
	 * screen until loadPage reveals the rest.
	 */
	private fun controlInit() {
		logo = findViewById(R.id.x_logo)
		marker = findViewById(R.id.x_marker)
		progress = findViewById(R.id.x_progress)
		tools.changeProgressColor(progress, R.color.c_white_1)
		proceedButton()
		about = findViewById(R.id.x_faq_holder)
		moreApps = findViewById(R.id.x_more_apps)
		recyclerView = findViewById(R.id.x_listview)
		initAdLayouts()
		hideShowControls(false)
	}

	private fun proceedButton() {
		proceed = findViewById(R.id.x_proceed)
		proceed.setText(R.string.s_proceed)
		val transitions = Transitions()
		transitions.startTransition(logo, R.anim.a_fade_in)
		transitions.startTransition(proceed, R.anim.a_fade_in)
		proceed.setBackgroundResource(R.drawable.d_button_3)
		transitions.setForegroundOnView(
			proceed,
			0,
			ContextCompat.getColor(this, R.color.c_red_9),
			R.drawable.d_button_3
		)
		// Clicks are ignored when there is no network or while a fetch is running. If both the FAQ
		// text and the app list are already present, the data counts as loaded and the home page
		// opens at once.
		proceed.setOnClickListener(View.OnClickListener {
			if (!CheckNetState.isNetActive(this@LaunchActivity)) {
				return@OnClickListener
			}

			if (progress.visibility == View.VISIBLE) {
				return@OnClickListener
			}

			if (appData.faq != "") {
				if (!appData.appList.isEmpty()) {
					caller.openHomePage(this@LaunchActivity)
					return@OnClickListener
				}
			}

			// A visible logo means hideShowControls(true) has already run, so the fetch is
			// repeated only while the page has not been revealed. It passes decidePage true so
			// that the home page opens after loading.
			if (progress.visibility != View.VISIBLE && logo.visibility != View.VISIBLE) {
				call.call(this@LaunchActivity, progress, appData, object : ActionPerformer {
					override fun perform() {
						loadPage(true)
					}
				}, null)
			}
		})
	}

	/**
	 * Uses GONE rather than INVISIBLE, so hidden views free their layout space. The progress bar
	 * and the about view are left as they are, and ad containers change only for the slots that
	 * exist.
	 */
	private fun hideShowControls(show: Boolean) {
		val visibility = if (show) View.VISIBLE else View.GONE
		logo.visibility = visibility
		marker.visibility = visibility
		proceed.visibility = visibility
		moreApps.visibility = visibility
		recyclerView.visibility = visibility
		ad1?.parent?.let {
			it.visibility = visibility
		}
		ad2?.parent?.let {
			it.visibility = visibility
		}
		ad3?.parent?.let {
			it.visibility = visibility
		}
	}

	/**
	 * Sets up the list, the marker and the text styling, then calls loadMiscData to fill them.
	 * Navigation to the home page happens last, and only when decidePage is true.
	 */
	private fun startLoadingAppSession(decidePage: Boolean) {
		logo.setImageResource(R.drawable.i_large)
		tools.linearRecyclerLayoutManager(recyclerView, false)
		adp = AppListAdapter(this)
		recyclerView.setAdapter(adp)
		recyclerView.setItemAnimator(DefaultItemAnimator())
		val lineDivider = ContextCompat.getDrawable(this, R.drawable.d_line_1)
		val dividerItemDecoration =
			DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
		// getDrawable can return null, and in that case the decoration keeps its default divider.
		if (lineDivider != null) {
			dividerItemDecoration.setDrawable(lineDivider)
		}
		recyclerView.addItemDecoration(dividerItemDecoration)
		marker.setScaleType(ImageView.ScaleType.FIT_CENTER)
		loadMarker()
		tools.setTextColor(moreApps, R.color.c_white_1)
		tools.setTextSize(moreApps, R.dimen.dimen_14_sp)
		tools.setItalicText(moreApps)
		moreApps.setText(R.string.s_our_more_apps_you_might_be_interested_in)
		tools.setTextViewGravity(moreApps, Gravity.CENTER_HORIZONTAL)
		// This has to run after adp is assigned above, because loadMiscData adds appData.appList
		// to the adapter.
		loadMiscData()
		tools.setTextColor(about, R.color.c_white_1)
		val padding20 = tools.getSizeFromDimen(this, R.dimen.dimen_20_dp)
		val padding50 = tools.getSizeFromDimen(this, R.dimen.dimen_50_dp)
		tools.setPadding(about, padding20, padding50, padding20, padding50)
		if (decidePage) {
			caller.openHomePage(this)
		}
	}

	/**
	 * The gates run in this order: license, then store, then reveal. For example, if
	 * isLicenseCheck and isStoreCheck are both true, the license popup comes first, its allow
	 * callback runs onStoreCheck, and that check's onSuccess reveals the page.
	 */
	fun loadPage(decidePage: Boolean) {
		// When the skip condition holds, both check flags are cleared in appData, so the page is
		// revealed directly.
		if (appData.isLicenceCheckSkipped()) {
			appData.isLicenseCheck = false
			appData.isStoreCheck = false
		}
		if (appData.isLicenseCheck) {
			licenseCheck(decidePage)
		} else {
			if (appData.isStoreCheck) {
				onStoreCheck(decidePage)
			} else {
				hideShowControls(true)
				startLoadingAppSession(decidePage)
			}
		}
	}

	/**
	 * Checks the store version against appData.vendors. On success it logs an event and reveals
	 * the page. On failure it logs an event and opens the retry popup, which can call this method
	 * again.
	 */
	private fun onStoreCheck(decidePage: Boolean) {
		SystemCalls.onPostStoreVersionCheck(
			this,
			appData.vendors,
			object : StoreVersionListener {
				override fun onSuccess() {
					FirebaseEventClient.getInstance(this@LaunchActivity)
						.logStoreAllowEvent()
					hideShowControls(true)
					startLoadingAppSession(decidePage)
				}

				override fun onFailure() {
					FirebaseEventClient.getInstance(this@LaunchActivity)
						.logStoreDontAllowEvent()
					storeCheckFailure(decidePage)
				}
			})
	}

	/**
	 * Hands each slot's launch config to the inherited preparation step. The slots themselves are
	 * loaded in ad1 through ad3 by way of the postStartServing hooks.
	 */
	private fun prepareBanners() {
		prepareBannerAd1(appData.ad_launch_b_1)
		prepareBannerAd2(appData.ad_launch_b_2)
		prepareBannerAd3(appData.ad_launch_b_3)
	}

	private fun loadMiscData() {
		prepareBanners()
		loadMarker()
		adp.addItems(appData.appList)
		tools.showHtmlOnTextView(about, appData.faq)
	}

	/**
	 * An empty URL hides the marker, the literal "Default" uses the bundled drawable, and any
	 * other value is loaded through Glide. For example, "Default" shows R.drawable.i_marker, while
	 * "" sets the view to GONE.
	 */
	private fun loadMarker() {
		val markerImageUrl = appData.markerImageUrl
		if (markerImageUrl == "") {
			marker.setVisibility(View.GONE)
		} else {
			if (markerImageUrl == "Default") {
				marker.setImageResource(R.drawable.i_marker)
			} else {
				glideImageLoader.loadImages(marker, appData.markerImageUrl)
			}
		}
	}

	/**
	 * Clears the application's app data, releases the event client, the license checker and the
	 * Qureka SDK, and calls super last.
	 */
	override fun onDestroy() {
		getApp().clearAppData()
		FirebaseEventClient.getInstance(this).destroy()
		if (licenseChecker != null) {
			licenseChecker!!.destroy()
		}
		QurekaSdk.destroy()
		super.onDestroy()
	}

	/**
	 * Builds the popup and the checker together. The check itself is started from the popup's
	 * onStart and onRetry callbacks rather than here. Each checker callback switches to the UI
	 * thread, because it changes views and the popup.
	 */
	private fun licenseCheck(decidePage: Boolean) {
		val licensePopup = LicenseCheckerPopup(this, tools)
		licenseChecker = LicenseChecker(
			this,
			"BASE64_LICENSE_PUBLIC_KEY_PLACEHOLDER",
			{ reason: Int ->
				runOnUiThread {
					FirebaseEventClient.getInstance(this).logAppLicenseAllowEvent(
						reason.toString()
					)
					// On allow, the flow goes on to the store check if it is enabled, or reveals
					// the page directly, and then closes the popup.
					if (appData.isStoreCheck) {
						onStoreCheck(decidePage)
					} else {
						hideShowControls(true)
						startLoadingAppSession(decidePage)
					}
					licensePopup.getProgressBar().setVisibility(View.INVISIBLE)
					licensePopup.dismiss()
				}
			},
			{ reason: Int, _: Boolean ->
				runOnUiThread {
					FirebaseEventClient.getInstance(this).logAppLicenseDontAllowEvent(
						reason.toString()
					)
					licensePopup.getProgressBar().setVisibility(View.INVISIBLE)
					val unlicensedTexto = getString(R.string.s_unlicensed_dialog_retry_body)
					val applicationError = getString(R.string.s_application_error)
					// The reason code is formatted into the application-error string and appended
					// on a new line under the retry body. The popup stays open so that the user
					// can retry or cancel.
					val error = String.format(applicationError, reason.toString())
					val unlicensed = unlicensedTexto + "\n" + error
					licensePopup.getTitleTv().setText(unlicensed)
				}
			},
			{ errorCode: Int ->
				runOnUiThread {
					FirebaseEventClient.getInstance(this).logAppLicenseErrorEvent(
						errorCode.toString()
					)
					licensePopup.getProgressBar().setVisibility(View.INVISIBLE)
					val unlicensedTexto = getString(R.string.s_unlicensed_dialog_retry_body)
					val applicationError = getString(R.string.s_application_error)
					// The error path builds the same message as the not-allowed path, using the
					// error code in place of the reason.
					val error = String.format(applicationError, errorCode.toString())
					val unlicensedTev = unlicensedTexto + "\n" + error
					licensePopup.getTitleTv().setText(unlicensedTev)
				}
			})

		// Cancel closes the popup and finishes the activity. Okay opens the store update for this
		// package and leaves the popup open. Retry shows progress and restarts the same checker.
		licensePopup.setLicenseDialogListener(object : LicenseDialogListener {
			override fun onCancel(licenseCheckerPopup: LicenseCheckerPopup) {
				licenseCheckerPopup.getProgressBar().setVisibility(View.INVISIBLE)
				licenseCheckerPopup.dismiss()
				finish()
			}

			override fun onOkay(licenseCheckerPopup: LicenseCheckerPopup) {
				val playStoreLink = PlayStoreLink()
				playStoreLink.checkForUpdate(this@LaunchActivity, "com.syvolor.machine")
			}

			override fun onRetry(licenseCheckerPopup: LicenseCheckerPopup) {
				licenseCheckerPopup.getProgressBar().setVisibility(View.VISIBLE)
				val checkingLicense = getString(R.string.s_checking_license)
				licenseCheckerPopup.getTitleTv().setText(checkingLicense)
				if (licenseChecker != null) {
					licenseChecker!!.startCheck()
				}
			}

			override fun onStart(licenseCheckerPopup: LicenseCheckerPopup) {
				licenseCheckerPopup.getProgressBar().setVisibility(View.VISIBLE)
				if (licenseChecker != null) {
					licenseChecker!!.startCheck()
				}
			}
		})
		// Back press is turned off, so the user has to choose one of the popup's buttons.
		licensePopup.setEnableBackPress(false)
		licensePopup.show()
		tools.changeProgressColor(licensePopup.getProgressBar(), R.color.c_red_7)
		tools.setTextColor(licensePopup.getCancel(), R.color.c_black_4)
		tools.setTextColor(licensePopup.getOk(), R.color.c_white_1)
		tools.setTextColor(licensePopup.getRetry(), R.color.c_black_4)
		tools.setTextViewBackgroundResource(licensePopup.getOk(), R.drawable.d_button_3)
	}

	/**
	 * Each store failure creates a new popup. Retry dismisses it and runs onStoreCheck again,
	 * while onStart only sets the retry text.
	 */
	private fun storeCheckFailure(decidePage: Boolean) {
		val licensePopup = LicenseCheckerPopup(this, tools)
		licensePopup.setLicenseDialogListener(object : LicenseDialogListener {
			override fun onCancel(licenseCheckerPopup: LicenseCheckerPopup) {
				licenseCheckerPopup.getProgressBar().setVisibility(View.INVISIBLE)
				licenseCheckerPopup.dismiss()
				finish()
			}

			override fun onOkay(licenseCheckerPopup: LicenseCheckerPopup) {
				val playStoreLink = PlayStoreLink()
				playStoreLink.checkForUpdate(this@LaunchActivity, "com.syvolor.machine")
			}

			override fun onRetry(licenseCheckerPopup: LicenseCheckerPopup) {
				licenseCheckerPopup.getProgressBar().setVisibility(View.VISIBLE)
				val checkingLicense = getString(R.string.s_checking_license)
				licenseCheckerPopup.getTitleTv().setText(checkingLicense)
				licenseCheckerPopup.dismiss()
				onStoreCheck(decidePage)
			}

			override fun onStart(licenseCheckerPopup: LicenseCheckerPopup) {
				val unlicensed = getString(R.string.s_unlicensed_dialog_retry_body)
				licenseCheckerPopup.getTitleTv().setText(unlicensed)
			}
		})
		licensePopup.setEnableBackPress(false)
		licensePopup.show()
		tools.changeProgressColor(licensePopup.getProgressBar(), R.color.c_red_7)
		tools.setTextColor(licensePopup.getCancel(), R.color.c_black_4)
		tools.setTextColor(licensePopup.getOk(), R.color.c_white_1)
		tools.setTextColor(licensePopup.getRetry(), R.color.c_black_4)
		tools.setTextViewBackgroundResource(licensePopup.getOk(), R.drawable.d_button_3)
	}

	/**
	 * These hooks are left empty, so this screen loads no interstitial or reward ad through them.
	 */
	override fun initInterstitialAd1() {
	}

	override fun initInterstitialAd2() {
	}

	override fun initRewardAd1() {
	}

	/**
	 * The serving hooks only pass control on to the matching slot loader. Slot 4 does nothing.
	 */
	override fun postStartServingBannerAd1() {
		ad1()
	}

	override fun postStartServingBannerAd2() {
		ad2()
	}

	override fun postStartServingBannerAd3() {
		ad3()
	}

	override fun postStartServingBannerAd4() {
		//Not applicable
	}

	override fun showStartIoInterstitialAdOnBackPress(): Boolean {
		return appData.showStartIoInterstitialAdOnBackPress
	}

	/**
	 * While the progress bar is visible a fetch is running, and back presses are dropped.
	 */
	override fun onBackPressed() {
		if (progress.visibility == View.VISIBLE) {
			return
		}
		super.onBackPressed()
	}

	/**
	 * Returns if the slot does not exist. It hides the slot if its config refuses to load now or
	 * has no advertiser, and otherwise attaches a banner built for that advertiser. onLoaded
	 * records the current time in the config's timer counter.
	 */
	private fun ad1() {
		val adViewParentLayout = ad1 ?: return

		if (!appData.ad_launch_b_1.canLoadAdNow()) {
			adViewParentLayout.hideLayout(true)
			return
		}

		val advertiser = appData.ad_launch_b_1.advertiser ?: run {
			adViewParentLayout.hideLayout(true)
			return
		}

		adViewParentLayout.setAdView(
			AdProvider.getBannerAd(
				appData.isTestingAd(advertiser),
				appData.ad_launch_b_1.placementId,
				getString(R.string.s_fb_ad_qa),
				this,
				advertiser,
				object : BannerAdsListener {
					override fun onLoaded() {
						appData.ad_launch_b_1.setCurrentTimeIn_timer_counter()
					}

					override fun onError(errorCode: String, errorMessage: String) {
						//not applicable
					}

					override fun onClicked() {
						//not applicable
					}

					override fun onLoggingImpression() {
						//not applicable
					}
				},
				adViewParentLayout,
				appData.ad_launch_b_1

			)
		)
	}

	/**
	 * Follows the same steps as ad1, using slot 2's container and ad_launch_b_2.
	 */
	private fun ad2() {
		val adViewParentLayout = ad2 ?: return

		if (!appData.ad_launch_b_2.canLoadAdNow()) {
			adViewParentLayout.hideLayout(true)
			return
		}

		val advertiser = appData.ad_launch_b_2.advertiser ?: run {
			adViewParentLayout.hideLayout(true)
			return
		}

		adViewParentLayout.setAdView(
			AdProvider.getBannerAd(
				appData.isTestingAd(advertiser),
				appData.ad_launch_b_2.placementId,
				getString(R.string.s_fb_ad_qa),
				this,
				advertiser,
				object : BannerAdsListener {
					override fun onLoaded() {
						appData.ad_launch_b_2.setCurrentTimeIn_timer_counter()
					}

					override fun onError(errorCode: String, errorMessage: String) {
						//not applicable
					}

					override fun onClicked() {
						//not applicable
					}

					override fun onLoggingImpression() {
						//not applicable
					}
				},
				adViewParentLayout,
				appData.ad_launch_b_2
			)
		)
	}

	/**
	 * Follows the same steps as ad1, using slot 3's container and ad_launch_b_3.
	 */
	private fun ad3() {
		val adViewParentLayout = ad3 ?: return

		if (!appData.ad_launch_b_3.canLoadAdNow()) {
			adViewParentLayout.hideLayout(true)
			return
		}

		val advertiser = appData.ad_launch_b_3.advertiser ?: run {
			adViewParentLayout.hideLayout(true)
			return
		}

		adViewParentLayout.setAdView(
			AdProvider.getBannerAd(
				appData.isTestingAd(advertiser),
				appData.ad_launch_b_3.placementId,
				getString(R.string.s_fb_ad_qa),
				this,
				advertiser,
				object : BannerAdsListener {
					override fun onLoaded() {
						appData.ad_launch_b_3.setCurrentTimeIn_timer_counter()
					}

					override fun onError(errorCode: String, errorMessage: String) {
						//not applicable
					}

					override fun onClicked() {
						//not applicable
					}

					override fun onLoggingImpression() {
						//not applicable
					}
				},
				adViewParentLayout,
				appData.ad_launch_b_3
			)
		)
	}

	/**
	 * Acts only when the connection is regained, and only if no fetch is running and the page has
	 * not yet been revealed.
	 */
	override fun onNetworkStatusChanged(context: Context?, isConnected: Boolean) {
		if (isConnected) {
			if (progress.visibility == View.VISIBLE) {
				return
			}
			if (logo.visibility == View.VISIBLE) {
				return
			}
			// Showing the progress bar before the call makes proceed clicks, back presses and
			// later network events ignore input while this fetch runs.
			progress.visibility = View.VISIBLE
			buildIronSourceConfig()
			// Repeats the onCreate fetch and its two actions without opening the home page.
			call.call(this, progress, appData, object : ActionPerformer {
				override fun perform() {
					loadPage(false)
				}
			}, object : ActionPerformer {
				override fun perform() {
					proceed.visibility = View.VISIBLE
				}
			})
		}
	}

	/**
	 * Stops the banners in the slots that exist. Absent slots are skipped.
	 */
	override fun stopServingBanner() {
		ad1?.let {
			it.stopBanner()
		}
		ad2?.let {
			it.stopBanner()
		}
		ad3?.let {
			it.stopBanner()
		}
	}

	/**
	 * Destroys the banners in the slots that exist. Absent slots are skipped.
	 */
	override fun destroyServingBanner() {
		ad1?.let {
			it.destroyBanner()
		}
		ad2?.let {
			it.destroyBanner()
		}
		ad3?.let {
			it.destroyBanner()
		}
	}

	override fun destroyServingInterstitial() {
	}

	override fun destroyServingReward() {
		//Not applicable
	}

	/**
	 * Initialises IronSource with its test-suite flag and the app id from resources.
	 */
	override fun buildIronSourceConfig() {
		onIronSourceInitialise(UserPref.AdTestMode.IRON_SOURCE.isTestSuiteMode(), getString(R.string.s_is_id))
	}

	/**
	 * For each slot, the builder receives the current field, the slot's container, tools, the
	 * launch config and the style for that config's ad size. Its callback writes the resulting
	 * object back into ad1, ad2 or ad3.
	 */
	override fun initAdLayouts() {
		buildUninitializedAdObjectForValidAdvertiser(
			ad1,
			findViewById(R.id.x_ad_body_1),
			tools,
			appData.ad_launch_b_1,
			appData.getAdStyle(appData.ad_launch_b_1.adSize)
		) { adItem -> ad1 = adItem }

		buildUninitializedAdObjectForValidAdvertiser(
			ad2,
			findViewById(R.id.x_ad_body_2),
			tools,
			appData.ad_launch_b_2,
			appData.getAdStyle(appData.ad_launch_b_2.adSize)
		) { adItem -> ad2 = adItem }

		buildUninitializedAdObjectForValidAdvertiser(
			ad3,
			findViewById(R.id.x_ad_body_3),
			tools,
			appData.ad_launch_b_3,
			appData.getAdStyle(appData.ad_launch_b_3.adSize)
		) { adItem -> ad3 = adItem }
	}
}
