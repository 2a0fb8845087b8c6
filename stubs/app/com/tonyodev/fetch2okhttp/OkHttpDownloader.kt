// Stand-in for Fetch2's OkHttpDownloader: the OkHttp client Fetch downloads through.
package com.tonyodev.fetch2okhttp

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class OkHttpDownloader(private val client: OkHttpClient) {
    internal fun execute(url: String): Response = client.newCall(Request.Builder().url(url).build()).execute()
}
