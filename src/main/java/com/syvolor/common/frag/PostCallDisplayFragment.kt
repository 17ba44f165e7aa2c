/*
 * Calls performOnDisplay once the fragment is both started and marked visible through
 * setUserVisibleHint. Whichever of the two happens second triggers the call.
 */
package com.syvolor.common.frag

import androidx.fragment.app.Fragment

@Suppress("unused")
open class PostCallDisplayFragment : Fragment() {
    private var isVisibleFragment = false
    private var isStarted = false
    override fun onStart() {
        super.onStart()
        isStarted = true
        if (isVisibleFragment) {
            performOnDisplay()
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleFragment = isVisibleToUser
        // This fires on each visible hint while started, and onStart fires again on each restart.
        if (this.isVisibleFragment && isStarted) {
            performOnDisplay()
        }
    }

    open fun performOnDisplay() {
        //to be overridden
    }
}
