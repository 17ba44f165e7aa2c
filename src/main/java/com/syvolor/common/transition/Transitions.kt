/*
 * Starts view animations and sets touch-feedback drawables. setForegroundOnView takes one of three
 * paths. When AndroidAPI.IS_ABOVE_LOLLIPOP_2 holds, it sets a foreground drawable, or else a
 * ripple over a background. Otherwise it sets a plain background resource.
 */
package com.syvolor.common.transition

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.syvolor.values.AndroidAPI

class Transitions {

    fun startTransition(v: View, animResID: Int) {
        v.startAnimation(AnimationUtils.loadAnimation(v.context, animResID))
    }

    fun setForegroundOnView(view: View, foregroundRes: Int, pressedColorRes: Int,
                            backgroundRes: Int) {
        if (AndroidAPI.IS_ABOVE_LOLLIPOP_2) {
            if (foregroundRes != 0) {
                view.foreground = ContextCompat.getDrawable(view.context, foregroundRes)

            } else if (pressedColorRes != 0) {
                view.background = RippleDrawable(getPressedState(pressedColorRes),
                        ContextCompat.getDrawable(view.context, backgroundRes), null)
            }

        } else if (backgroundRes != 0) {
            // On older versions only the background is set, and nothing changes when backgroundRes
            // is 0.
            view.setBackgroundResource(backgroundRes)
        }
    }

    private fun getPressedState(color: Int): ColorStateList {
        // An empty state set matches every state, so this list gives the one color in all states.
        return ColorStateList(arrayOf(intArrayOf()), intArrayOf(color))
    }
}
