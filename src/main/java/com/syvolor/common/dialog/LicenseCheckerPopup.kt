package com.syvolor.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.syvolor.common.R
import com.syvolor.common.attrs.Tools
import com.syvolor.common.listener.LicenseDialogListener

/**
 * Popup of the licence and store checks: a title, a progress bar, and Cancel / Okay / Retry, whose
 * taps go to the listener. It never dismisses itself; the listener decides.
 */
class LicenseCheckerPopup(
    activity: Activity,
    private val tools: Tools
) : Dialog(activity, R.style.PopupTheme_RectangleWhite), View.OnClickListener {
    /**
     * When false, the back key does nothing, so the popup is left only through its buttons.
     */
    private var enableBackPress = true
    private var licenseDialogListener: LicenseDialogListener? = null
    private lateinit var titleTv: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var cancel: TextView
    private lateinit var ok: TextView
    private lateinit var retry: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.l_license_popup)
        setCanceledOnTouchOutside(false)
        initControls()
    }

    /**
     * Runs once, from onCreate, which the first show() triggers; the getters work from then on.
     */
    private fun initControls() {
        titleTv = findViewById(R.id.x_title)
        progressBar = findViewById(R.id.x_progress)
        cancel = findViewById(R.id.x_cancel)
        ok = findViewById(R.id.x_ok)
        retry = findViewById(R.id.x_retry)

        tools.setTextViewGravity(titleTv, Gravity.CENTER_HORIZONTAL)
        tools.setTextViewGravity(cancel, Gravity.CENTER)
        tools.setTextViewGravity(ok, Gravity.CENTER)
        tools.setTextViewGravity(retry, Gravity.CENTER)
        tools.setBoldText(cancel)
        tools.setBoldText(ok)
        tools.setBoldText(retry)
        cancel.setOnClickListener(this)
        ok.setOnClickListener(this)
        retry.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val listener = licenseDialogListener ?: return
        when (v.id) {
            R.id.x_cancel -> listener.onCancel(this)
            R.id.x_ok -> listener.onOkay(this)
            R.id.x_retry -> listener.onRetry(this)
        }
    }

    /**
     * The listener's onStart runs after the views are bound, on every show().
     */
    override fun show() {
        super.show()
        licenseDialogListener?.onStart(this)
    }

    override fun onBackPressed() {
        if (enableBackPress) {
            super.onBackPressed()
        }
    }

    fun setEnableBackPress(enableBackPress: Boolean) {
        this.enableBackPress = enableBackPress
    }

    fun setLicenseDialogListener(licenseDialogListener: LicenseDialogListener) {
        this.licenseDialogListener = licenseDialogListener
    }

    fun getTitleTv(): TextView {
        return titleTv
    }

    fun getProgressBar(): ProgressBar {
        return progressBar
    }

    fun getCancel(): TextView {
        return cancel
    }

    fun getOk(): TextView {
        return ok
    }

    fun getRetry(): TextView {
        return retry
    }
}
