/*
 * Binds the toolbar in an activity's layout as its action bar and routes Up presses and titles
 * through it. The constructor must run after the activity's content view is set. It looks up the
 * app bar, the toolbar and the container by id and casts them, so it fails if any of them is
 * missing.
 */
package com.syvolor.common.toolbar

import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.syvolor.common.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Sets up the activity's toolbar as its support action bar and exposes
 * the toolbar's container for additional views.
 */

class ToolbarContent(private val activity: AppCompatActivity, displayHomeUp: Boolean ) {
    val toolbar: Toolbar
    val container: LinearLayout

    init {
        val layout = activity.findViewById<View>(R.id.x_appbar) as AppBarLayout
        toolbar = activity.findViewById<View>(R.id.x_toolbar) as Toolbar
        container = toolbar.findViewById<View>(R.id.x_toolbar_container) as LinearLayout

        activity.setSupportActionBar(toolbar)

        if (displayHomeUp && activity.supportActionBar != null) {
            activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setTitleTextAppearance(activity, R.style.AppTheme_Toolbar_TitleText)
        toolbar.setSubtitleTextAppearance(activity, R.style.AppTheme_Toolbar_Subtitle)
    }

    fun performBackButton(item: MenuItem): Boolean {
        // The Up arrow reports android.R.id.home and is consumed as a back press; any other item
        // goes to the activity's own handler, and that result is returned.
        return if (item.itemId == android.R.id.home) {
            activity.onBackPressed()
            true
        } else {
            activity.onOptionsItemSelected(item)
        }
    }

    fun setTitle(titleRes: Int) {
        if (activity.supportActionBar != null) {
            activity.supportActionBar!!.setTitle(titleRes)
        }

        // The toolbar's title is also set directly, even when no action bar is present.
        toolbar.setTitle(titleRes)
    }

    /**
     * Each view is appended after the earlier ones; ToolbarSubContent adds all of its items this
     * way.
     */
    fun addViewsInContainer(view: View) {
        container.addView(view)
    }
}
