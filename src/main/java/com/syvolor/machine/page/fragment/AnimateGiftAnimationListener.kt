/*
 * Animation listener whose only active hook calls animateGift on the spin fragment when an
 * animation ends.
 */
package com.syvolor.machine.page.fragment

import android.view.animation.Animation

class AnimateGiftAnimationListener(private val fragment: SpinFragment) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // Skip when the fragment's activity is gone or finishing.
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.animateGift()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
