/*
 * Hosts a two-page tab screen, with a points page and a spin page in a ViewPager2, and gives each
 * tab a custom view with an icon and a title. setData must supply the MainActivity before the view
 * is created, because building the pages and the tab views uses it. On a page change, the page
 * being shown gets performOnDisplay. The screen opens on the spin tab. isDefaultTab and selectTab
 * use tabLayout, so they work only after onCreateView has run.
 */
package com.syvolor.machine.page.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.syvolor.common.attrs.Tools
import com.syvolor.common.frag.PostCallDisplayFragment
import com.syvolor.machine.R
import com.syvolor.machine.page.activity.MainActivity
import com.syvolor.machine.util.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BodyFragment : PostCallDisplayFragment() {

    private lateinit var mainActivity: MainActivity
    private lateinit var tabLayout: TabLayout
    private lateinit var rootView: View

    fun setData(mainActivity: MainActivity) {
        this.mainActivity = mainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.l_body, container, false)
        tabs()
        return rootView
    }

    private fun tabs() {
        tabLayout = rootView.findViewById(R.id.x_tabs_panel)
        val pager = rootView.findViewById<ViewPager2>(R.id.x_viewpager)
        val titles = arrayOf(getString(R.string.s_points), getString(R.string.s_spin))
        val icons = intArrayOf(R.mipmap.i_win, R.mipmap.i_spin)
        val adapter = ViewPagerAdapter(childFragmentManager, lifecycle, true)
        val pointFragment = PointFragment()
        val spinFragment = SpinFragment()
        spinFragment.setData(mainActivity, this)
        // Both pages get the activity and this fragment, and the points page also gets the spin
        // page.
        pointFragment.setData(mainActivity, spinFragment, this)

        // The order of adding sets the positions: points is page 0 and spin is page 1. This
        // matches titles, icons and the when branches in the page callback.
        adapter.addFrag(pointFragment, titles[0])
        adapter.addFrag(spinFragment, titles[1])

        pager.adapter = adapter
        // A limit of 2 covers both pages, so neither page is dropped while the other is shown.
        pager.offscreenPageLimit = 2

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                when (position) {
                    0 -> pointFragment.performOnDisplay()
                    1 -> spinFragment.performOnDisplay()
                }
            }
        })

        (TabLayoutMediator(
            tabLayout, pager, true
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = adapter.getPageTitle(position)
        }).attach()
        // These calls come after attach() so that the tabs already exist to take the custom views.
        loadTabs(0, titles, icons, tabLayout)
        loadTabs(1, titles, icons, tabLayout)

        // Opens on the spin page; the mediator makes the pager follow the tab selection.
        selectTab(1)
    }

    private fun loadTabs(position: Int, titles: Array<String>, icons: IntArray, tabLayout: TabLayout) {
        try {
            val tools: Tools = mainActivity.tools
            val tab = tools.inflateView(requireContext(), R.layout.l_tab, null) as RelativeLayout
            val tabText = tab.findViewById<TextView>(R.id.x_tab_title)
            tabText.text = titles[position]
            tools.setMaxNumberOfLines(tab.findViewById(R.id.x_tab_title), 1)
            tab.findViewById<ImageView>(R.id.x_tab_icon).setImageResource(icons[position])
            // attach() made the tabs; a missing one makes !! throw, and the catch below handles it.
            tabLayout.getTabAt(position)!!.customView = tab
        } catch (e: Exception) {
            // Fall back to a plain text tab, or hide the tabs if that fails too
            try {
                tabLayout.getTabAt(position)?.text = titles[position]
            } catch (e2: Exception) {
                tabLayout.visibility = View.GONE
            }
        }
    }

    override fun performOnDisplay() {
    }

    /**
     * Returns true only when the spin tab is selected. Otherwise it selects that tab and returns
     * false, so on the points tab the first call returns false and a second call returns true.
     */
    fun isDefaultTab(): Boolean {
        if (tabLayout.selectedTabPosition == 1)
            return true
        tabLayout.getTabAt(1)?.select()
        return false
    }

    fun selectTab(position: Int) {
        tabLayout.getTabAt(position)?.select()
    }

}
