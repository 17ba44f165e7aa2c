/*
 * Shows a popup with a title and two text buttons, and runs the chosen button's optional callback
 * after dismissing it. The content view is set in onCreate, which Dialog runs during the first
 * show(). The overridden show() then calls initControls to look up, style and wire the views.
 * Touches outside never close the popup, and the back key does only while setEnableBackPress has
 * not turned it off.
 */
package com.syvolor.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syvolor.common.R
import com.syvolor.common.attrs.Tools
import com.syvolor.common.listener.ActionPerformer

class SimplePopup(
    mContext: Context,
    private var positiveOperation: ActionPerformer?,
    private var negativeOperation: ActionPerformer?,
    private val title: Int,
    private val negativeText: Int,
    private val positiveText: Int,
    private val tools: Tools
) : Dialog(mContext, R.style.PopupTheme_RectangleWhite), View.OnClickListener {
    /**
     * Read by onBackPressed; it starts true, so the back key closes the popup until
     * setEnableBackPress(false) is called.
     */
    private var enableBackPress = true
    /**
     * These views are assigned only in initControls, so reading any of them before the first
     * show() throws UninitializedPropertyAccessException.
     */
    lateinit var backgroundView: LinearLayout
        private set
    lateinit var body: LinearLayout
        private set
    lateinit var negative: TextView
        private set
    lateinit var positive: TextView
        private set
    lateinit var titleTv: TextView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.l_simple_popup)
        // The popup closes only through the two buttons, or through the back key while it is
        // enabled.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Needs the content view from onCreate, so it may run only after super.show(). It runs again
     * on every show(), which reapplies the same padding, text and listeners.
     */
    private fun initControls() {
        backgroundView = findViewById(R.id.x_background_view)
        body = findViewById(R.id.x_body)
        negative = findViewById(R.id.x_cancel)
        positive = findViewById(R.id.x_ok)
        titleTv = findViewById(R.id.x_code)
        tools.setPaddingLeft(
            titleTv,
            tools.getSizeFromDimen(context, R.dimen.dimen_5_dp)
        )
        tools.setPaddingRight(
            titleTv,
            tools.getSizeFromDimen(context, R.dimen.dimen_10_dp)
        )
        tools.setPaddingBottom(
            titleTv,
            tools.getSizeFromDimen(context, R.dimen.dimen_10_dp)
        )
        tools.setPaddingTop(
            titleTv,
            tools.getSizeFromDimen(context, R.dimen.dimen_10_dp)
        )

        tools.setTextViewGravity(titleTv, Gravity.CENTER_HORIZONTAL)
        tools.setTextViewGravity(negative, Gravity.CENTER)
        tools.setTextViewGravity(positive, Gravity.CENTER)
        tools.setBoldText(negative)
        tools.setBoldText(positive)
        // A resource ID of 0 means no override, so the text from the layout stays as it is.
        if (title != 0) titleTv.setText(title)
        if (negativeText != 0) negative.setText(negativeText)
        if (positiveText != 0) positive.setText(positiveText)
        negative.setOnClickListener(this)
        positive.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The popup is dismissed before the callback runs. A null operation only closes the popup.
        if (v.id == R.id.x_cancel) {
            dismiss()
            if (negativeOperation != null) negativeOperation!!.perform()
        } else if (v.id == R.id.x_ok) {
            dismiss()
            if (positiveOperation != null) positiveOperation!!.perform()
        }
    }

    /**
     * super.show() comes first, because on the first call it triggers onCreate and setContentView,
     * which findViewById in initControls relies on.
     */
    override fun show() {
        super.show()
        initControls()
    }

    override fun onBackPressed() {
        // While disabled, the back key is ignored and the popup stays open.
        if (enableBackPress) {
            super.onBackPressed()
        }
    }

    fun setEnableBackPress(enableBackPress: Boolean) {
        this.enableBackPress = enableBackPress
    }
}
