// Stand-in for Fetch2's Request, Download, Status, Error, Priority and NetworkType.
package com.tonyodev.fetch2

import android.net.Uri
import com.tonyodev.fetch2core.Extras
import java.io.File

class Request(val url: String, val file: String) {
    /** Stable for the same url and file, so a request and its download share it. */
    val id: Int = url.hashCode() * 31 + file.hashCode()
    var priority = Priority.NORMAL
    var networkType = NetworkType.ALL
    var extras = Extras()
    var groupId = 0
    var tag: String? = null

    override fun toString() = "Request(id=$id, url=$url, file=$file)"
}

/**
 * Has far fewer fields than Fetch2's Download, with no downloaded or total byte counts, priority
 * or network type.
 */
class Download internal constructor(request: Request) {
    val id = request.id
    val url = request.url
    val file = request.file
    val group = request.groupId
    val tag = request.tag
    val extras: Extras = request.extras
    val fileUri: Uri get() = Uri.fromFile(File(file))
    @Volatile var status = Status.ADDED
        internal set
    @Volatile var progress = 0
        internal set
    @Volatile var error = Error.NONE
        internal set

    override fun toString() = "Download(id=$id, url=$url, file=$file, status=$status, progress=$progress)"
}

enum class Status { ADDED, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, NONE }

enum class Error(val value: Int) {
    UNKNOWN(-1), NONE(0), REQUEST_ALREADY_EXIST(1), HTTP_NOT_FOUND(2), REQUEST_NOT_SUCCESSFUL(3), EMPTY_RESPONSE_BODY(4),
    CONNECTION_TIMED_OUT(5), UNKNOWN_HOST(6), UNKNOWN_IO_ERROR(7), WRITE_PERMISSION_DENIED(8)
}

enum class Priority { LOW, NORMAL, HIGH }

/**
 * Only ALL exists here, whereas Fetch2 also offers Wi-Fi-only and unmetered choices.
 */
enum class NetworkType { ALL }
