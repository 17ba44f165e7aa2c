/*
 * Shows a transparent, untitled congratulation dialog over the given Activity. Its views are only
 * looked up, styled and animated once show() runs, and this repeats on every show. The back key is
 * ignored. The button dismisses the dialog and then runs the supplied ActionPerformer.
 */
package com.syvolor.machine.page

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.syvolor.common.attrs.Tools
import com.syvolor.common.listener.ActionPerformer
import com.syvolor.machine.R

class CongratulationPopup(private val mContext: Activity, private val onRedeem: ActionPerformer)
    : Dialog(mContext, R.style.PopupAppearanceTransparent) {

    private val tools = Tools()
    private lateinit var info: Button
    private lateinit var banner: ImageView
    private lateinit var left: ImageView
    private lateinit var center: ImageView
    private lateinit var right: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Registering the passed Activity as owner makes getOwnerActivity return it for this
        // dialog.
        ownerActivity = mContext
        setContentView(R.layout.l_congratulations_popup)
    }

    /**
     * Leaving this empty means the back key never dismisses the popup.
     */
    override fun onBackPressed() {
        //Do nothing.
    }

    /**
     * Must run after the content view exists, because every findViewById here needs the inflated
     * l_congratulations_popup layout.
     */
    private fun initControls() {
        info = findViewById(R.id.x_info)
        banner = findViewById(R.id.x_banner)
        banner.setImageResource(R.drawable.i_congrats)
        left = findViewById(R.id.x_left)
        left.setImageResource(R.drawable.i_left)
        center = findViewById(R.id.x_center_image)
        center.setImageResource(R.drawable.i_small)
        tools.setTintOnImageView(center, R.color.c_m_yellow_1)
        right = findViewById(R.id.x_right)
        right.setImageResource(R.drawable.i_right)

        info.setText(R.string.s_play_again)
        tools.setTextColor(info, R.color.c_white_1)
        tools.setTextSize(info, R.dimen.dimen_18_sp)
        info.setBackgroundResource(R.drawable.d_button_3)
        // The dialog is dismissed before the callback runs, so the callback never sees this popup
        // still showing.
        info.setOnClickListener {
            dismiss()
            onRedeem.perform()
        }

        tools.startTransition(banner, R.anim.a_wobble)
        tools.startTransition(findViewById(R.id.x_win_layout), R.anim.a_fade_in)
    }


    /**
     * On the first call, super.show() creates the dialog and runs onCreate, so the views exist
     * before initControls. Later calls restyle the views and restart the wobble and fade-in
     * animations.
     */
    override fun show() {
        super.show()
        initControls()
    }

}
