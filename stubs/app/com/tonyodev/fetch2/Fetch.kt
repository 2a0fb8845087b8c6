// Stand-in for Fetch2's Fetch and FetchConfiguration: downloads requests to their files through OkHttp, keeps state in memory per namespace of an app's data.
package com.tonyodev.fetch2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.tonyodev.fetch2core.ValueConsumer
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FetchConfiguration private constructor(
    internal val store: String,
    internal val concurrentLimit: Int,
    internal val logging: Boolean,
    internal val downloader: OkHttpDownloader
) {
    class Builder(private val context: Context) {
        private var namespace = "fetch"
        private var concurrentLimit = 1
        private var logging = false
        private var downloader: OkHttpDownloader? = null

        fun setNamespace(namespace: String) = apply { this.namespace = namespace }
        fun setDownloadConcurrentLimit(limit: Int) = apply { concurrentLimit = maxOf(1, limit) }
        fun enableLogging(enabled: Boolean) = apply { logging = enabled }
        fun setDownloader(downloader: OkHttpDownloader) = apply { this.downloader = downloader }
        /**
         * The namespace only yields a path that keys the in-memory state, and nothing is written
         * there; Fetch2 keeps its download records in a database of that name, so they outlive the
         * process.
         */
        fun build() = FetchConfiguration(context.getDatabasePath(namespace).path, concurrentLimit, logging, downloader ?: OkHttpDownloader(OkHttpClient()))
    }
}

class Fetch private constructor(private val config: FetchConfiguration) {
    /** Downloads, listeners and worker threads shared by every Fetch of one namespace, kept where Fetch2 keeps its database. */
    private class Namespace(limit: Int) {
        val downloads = LinkedHashMap<Int, Download>()
        val listeners = CopyOnWriteArraySet<FetchListener>()
        val executor: ExecutorService = Executors.newFixedThreadPool(limit) { Thread(it, "fetch").apply { isDaemon = true } }
    }

    private class FetchError(val error: Error, message: String) : Exception(message)

    private val space = synchronized(spaces) { spaces.getOrPut(config.store) { Namespace(config.concurrentLimit) } }
    private val main = Handler(Looper.getMainLooper())

    /** The listeners added through this instance; close drops them. */
    private val added = CopyOnWriteArraySet<FetchListener>()

    fun addListener(listener: FetchListener): Fetch = apply { added.add(listener); space.listeners.add(listener) }

    fun removeListener(listener: FetchListener): Fetch = apply { added.remove(listener); space.listeners.remove(listener) }

    /** Releases this instance: its listeners get no more events. The namespace's downloads go on for its other instances. */
    fun close() {
        // Later calls on this instance still work, whereas Fetch2 throws on any call to a closed
        // instance.
        space.listeners.removeAll(added)
        added.clear()
    }

    /** A request whose download is still queued or running is not started again; it is answered with REQUEST_ALREADY_EXIST. */
    fun enqueue(requests: List<Request>, func: ValueConsumer<List<Pair<Request, Error>>>?): Fetch {
        // Each request's priority and network type are ignored, and downloads start in submission
        // order; Fetch2 picks queued downloads by priority and honors the network type.
        val results = requests.map { request ->
            val download = Download(request)
            val added = synchronized(space) {
                val old = space.downloads[request.id]?.status
                (old != Status.QUEUED && old != Status.DOWNLOADING).also {
                    if (it) space.downloads[request.id] = download.apply { status = Status.QUEUED }
                }
            }
            if (added) {
                notify { onAdded(download); onQueued(download, false) }
                space.executor.execute { run(download) }
            }
            Pair(request, if (added) Error.NONE else Error.REQUEST_ALREADY_EXIST)
        }
        main.post { func?.accept(results) }
        return this
    }

    fun getDownloadsInGroup(group: Int, func: ValueConsumer<List<Download>>): Fetch = answer(func) { it.group == group }

    fun getDownloadsWithStatus(statuses: List<Status>, func: ValueConsumer<List<Download>>): Fetch = answer(func) { it.status in statuses }

    /** Removes the download's record and its file; a running download stops at its next read. */
    fun delete(id: Int): Fetch {
        val download = synchronized(space) { space.downloads.remove(id)?.apply { status = Status.DELETED } } ?: return this
        File(download.file).delete()
        notify { onDeleted(download) }
        return this
    }

    private fun answer(func: ValueConsumer<List<Download>>, filter: (Download) -> Boolean): Fetch {
        val list = synchronized(space) { space.downloads.values.filter(filter) }
        main.post { func.accept(list) }
        return this
    }

    private fun notify(event: FetchListener.() -> Unit) {
        main.post { space.listeners.forEach(event) }
    }

    private fun move(download: Download, from: Status, to: Status): Boolean = synchronized(space) {
        (download.status == from).also { if (it) download.status = to }
    }

    private fun run(download: Download) {
        if (!move(download, Status.QUEUED, Status.DOWNLOADING)) return
        notify { onStarted(download, emptyList(), 1) }
        val file = File(download.file)
        try {
            config.downloader.execute(download.url).use { response ->
                if (!response.isSuccessful) {
                    throw FetchError(if (response.code == HttpURLConnection.HTTP_NOT_FOUND) Error.HTTP_NOT_FOUND else Error.REQUEST_NOT_SUCCESSFUL, "HTTP ${response.code}")
                }
                val body = response.body ?: throw FetchError(Error.EMPTY_RESPONSE_BODY, "no body")
                val total = body.contentLength()
                val start = SystemClock.elapsedRealtime()
                var done = 0L
                file.parentFile?.mkdirs()
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        while (download.status == Status.DOWNLOADING) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // Progress is reported on each change of whole percent, not on
                            // Fetch2's timed reporting interval. With an unknown length
                            // (contentLength -1), progress stays 0 and no onProgress is ever sent.
                            val progress = if (total > 0) (done * 100 / total).toInt() else 0
                            if (progress != download.progress) {
                                download.progress = progress
                                val rate = done * 1000 / maxOf(1L, SystemClock.elapsedRealtime() - start)
                                val eta = if (rate > 0) (total - done) * 1000 / rate else -1L
                                notify { onProgress(download, eta, rate) }
                            }
                        }
                    }
                }
            }
            if (!move(download, Status.DOWNLOADING, Status.COMPLETED)) {
                file.delete()
                return
            }
            download.progress = 100
            notify { onCompleted(download) }
        } catch (e: Exception) {
            val error = when (e) {
                is FetchError -> e.error
                is SocketTimeoutException -> Error.CONNECTION_TIMED_OUT
                is UnknownHostException -> Error.UNKNOWN_HOST
                is FileNotFoundException, is SecurityException -> Error.WRITE_PERMISSION_DENIED
                is IOException -> Error.UNKNOWN_IO_ERROR
                else -> Error.UNKNOWN
            }
            if (config.logging) Log.e("Fetch", "download ${download.id} of ${download.url} failed: $error", e)
            if (move(download, Status.DOWNLOADING, Status.FAILED)) {
                download.error = error
                notify { onError(download, error, e) }
            }
        }
    }

    companion object {
        private val spaces = HashMap<String, Namespace>()

        fun getInstance(fetchConfiguration: FetchConfiguration) = Fetch(fetchConfiguration)
    }
}
