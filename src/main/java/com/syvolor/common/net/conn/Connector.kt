package com.syvolor.common.net.conn

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Base of the app's server calls. Its calls block, so run them off the main thread.
 */
open class Connector {

    /**
     * HTTP GET of url; returns the body as text. Throws IOException when the request fails or the
     * server answers with a status outside 2xx.
     */
    fun doGetCall(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IOException("GET $url answered $code")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
