package com.syvolor.common.frag

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

open class FragmentLoader {

    fun loadFragments(
        resource: Int,
        manager: FragmentManager,
        fragment: Fragment?,
        tag: String,
        title: String
    ) {
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        // An empty tag replaces without a back stack entry. Any other tag is also the back stack
        // name, so Back returns to the previous fragment.
        if (tag == "") {
            // A null fragment throws a NullPointerException here.
            transaction.replace(resource, fragment!!)
        } else {
            transaction.replace(resource, fragment!!, tag)
            transaction.addToBackStack(tag)
        }
        // If state is already saved, this commit can be silently lost on restore instead of
        // throwing.
        transaction.commitAllowingStateLoss()
    }
}
