/*
 * Serves fragments to a ViewPager2 from a list that addFrag fills, and keeps a parallel title list
 * at matching indices.
 */
package com.syvolor.machine.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(manager: FragmentManager, lifeCycle: Lifecycle, private val isTextVisible: Boolean) :
    FragmentStateAdapter(manager, lifeCycle) {

    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList = ArrayList<String>()

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    /**
     * Returns the instance that addFrag stored instead of building a new one.
     */
    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun addFrag(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    fun getPageTitle(position: Int): CharSequence? {
        // Returns null whenever isTextVisible is false; otherwise it returns the title at the same
        // index, and a position past the end throws.
        return if (isTextVisible) mFragmentTitleList[position] else null
    }
}
