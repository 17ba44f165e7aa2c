/*
 * Shows a list of apps as RecyclerView rows, each with an icon, a localized name and description,
 * an optional new badge, and a click that passes the app's package to checkForUpdate. Callers
 * append data through addItems, onCreateViewHolder builds and styles the rows, and
 * onBindViewHolder fills each row by position.
 */
package com.syvolor.machine.page.adp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.syvolor.common.attrs.Tools
import com.syvolor.common.lib.GlideImageLoader
import com.syvolor.common.page.BaseApp
import com.syvolor.common.util.PlayStoreLink
import com.syvolor.machine.R
import com.syvolor.values.model.AppModel

class AppListAdapter(private val context: AppCompatActivity) :
    RecyclerView.Adapter<AppListAdapter.MyViewHolder>() {

    private val tools = Tools()
    private var inflater: LayoutInflater = tools.getInflater(context)
    private val list = ArrayList<AppModel>()
    private val glide = GlideImageLoader(context, 0)
    private val link = PlayStoreLink()
    /**
     * The language is read once, when the adapter is built, and every bind uses that value.
     */
    private val locale = BaseApp.localeManager.getLanguage()

    fun addItems(list: List<AppModel>) {
        this.list.addAll(list)
        // The new block starts at the old end: with 3 rows held and 2 added, the size becomes 5,
        // and rows 3 and 4 are reported as inserted.
        notifyItemRangeInserted(this.list.size - list.size, list.size)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = tools.inflateView(inflater, R.layout.l_item_4, parent)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]

        //Load Image
        holder.banner.setImageDrawable(null)
        // Clearing the drawable first keeps a recycled row from showing the previous app's icon
        // while the new one loads.
        glide.loadImages(holder.banner, model.appIcon)

        //Load text
        val appText = model.getAppText(locale)
        holder.title.text = appText.appName
        holder.content.text = appText.appDesc

        holder.item.setOnClickListener {
            link.checkForUpdate(holder.item.context, model.appPackage ?: "")
        }

        // Resource 0 clears the image, so a reused row drops an old badge when the tag is false or
        // null.
        holder.tag.setImageResource(if (model.tag == true) R.drawable.v_new_1 else 0)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class MyViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
        val banner: ImageView = item.findViewById(R.id.x_banner)
        val title: TextView = item.findViewById(R.id.x_txt_1)
        val content: TextView = item.findViewById(R.id.x_txt_2)
        val tag: ImageView = item.findViewById(R.id.x_tag)

        /**
         * Styling runs once for each created holder, not on every bind, because it does not depend
         * on the row's data.
         */
        init {
            tools.setBoldText(title)

            tools.setMaxNumberOfLines(title, 2)
            tools.setTextColor(title, R.color.c_white_1)

            tools.setMaxNumberOfLines(content, 2)
            tools.setTextColor(content, R.color.c_m_white_1)
        }
    }
}
