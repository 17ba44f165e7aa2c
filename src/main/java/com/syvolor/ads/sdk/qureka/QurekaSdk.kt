package com.syvolor.ads.sdk.qureka

import com.syvolor.ads.sdk.qureka.view.Qureka3DCircleAdSize
import com.syvolor.ads.sdk.qureka.view.QurekaBannerAdSize
import com.syvolor.common.attrs.Tools
import com.syvolor.common.lib.GlideImageLoader
import com.syvolor.common.net.download.Downloader
import org.json.JSONObject

/**
 * The in-house image ads. configure hands over the app's loaders; parseConfig reads where the
 * images lie and where a tap leads. Until a config is parsed, imageUrl and clickUrl are null and
 * no ad can be shown.
 */
object QurekaSdk {

    internal var downloader: Downloader? = null
        private set
    internal var imageLoader: GlideImageLoader? = null
        private set
    internal var tools: Tools? = null
        private set
    internal var imageUrl: String? = null
        private set
    internal var clickUrl: String? = null
        private set

    fun configure(downloader: Downloader, imageLoader: GlideImageLoader, tools: Tools) {
        this.downloader = downloader
        this.imageLoader = imageLoader
        this.tools = tools
    }

    /**
     * Reads {"ImageUrl": …, "ClickUrl": …, "Range": n}; every size then picks its image among 1..n.
     * Throws on malformed JSON or a missing field.
     */
    fun parseConfig(json: String) {
        val config = JSONObject(json)
        val range = config.getInt("Range")
        val image = config.getString("ImageUrl")
        val click = config.getString("ClickUrl")
        QurekaBannerAdSize.values().forEach { it.range = range }
        Qureka3DCircleAdSize.values().forEach { it.range = range }
        imageUrl = image
        clickUrl = click
    }

    /**
     * Drops the parsed config. The loaders stay, and the next configure and parseConfig set it up
     * again.
     */
    fun destroy() {
        imageUrl = null
        clickUrl = null
    }
}
