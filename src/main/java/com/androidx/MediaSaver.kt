/*
 * Inserts a MediaStore row for an image or video, then streams the input into it, deleting the row
 * if the copy fails. saveImage and saveVideo add only the metadata columns whose values are
 * non-zero. save then adds the display name, a MIME type guessed from the extension, and the
 * location. From Android Q the location goes in RELATIVE_PATH; before that, the folder is created
 * under external storage and the absolute file path goes in DATA.
 */
package com.androidx

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Copies media into the shared collections through MediaStore, under a path relative to the
 * storage root (e.g. "Pictures/StorySaver"). Zero values are left for MediaStore to fill.
 */
object MediaSaver {

    fun buildRelativePath(directory: String, appName: String): String =
        StorageUtils.getPublicDirectory(directory, appName)

    fun saveImage(
        resolver: ContentResolver, input: InputStream, relativePath: String, name: String,
        width: Int, height: Int, orientation: Int
    ): Uri? {
        val values = ContentValues()
        if (width != 0) values.put(MediaStore.MediaColumns.WIDTH, width)
        if (height != 0) values.put(MediaStore.MediaColumns.HEIGHT, height)
        if (orientation != 0) values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation)
        return save(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, input, relativePath, name, "image/jpeg")
    }

    fun saveVideo(
        resolver: ContentResolver, input: InputStream, relativePath: String, name: String,
        width: Int, height: Int, orientation: Int, duration: Long, dateTaken: Long
    ): Uri? {
        val values = ContentValues()
        if (width != 0) values.put(MediaStore.MediaColumns.WIDTH, width)
        if (height != 0) values.put(MediaStore.MediaColumns.HEIGHT, height)
        if (orientation != 0) values.put(MediaStore.MediaColumns.ORIENTATION, orientation)
        // MediaStore stores DURATION and DATE_TAKEN in milliseconds, DATE_TAKEN since the epoch.
        if (duration != 0L) values.put(MediaStore.Video.VideoColumns.DURATION, duration)
        if (dateTaken != 0L) values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateTaken)
        return save(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, input, relativePath, name, "video/mp4")
    }

    /** Inserts the row, then copies input into it; returns null when either fails. */
    private fun save(
        resolver: ContentResolver, collection: Uri, values: ContentValues, input: InputStream,
        relativePath: String, name: String, defaultMime: String
    ): Uri? {
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        // The text after the last dot picks the type, e.g. clip.mp4 gives video/mp4. A name with
        // no dot passes the whole name as the extension, which usually matches nothing, so
        // defaultMime applies.
        values.put(MediaStore.MediaColumns.MIME_TYPE,
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.')) ?: defaultMime)
        // RELATIVE_PATH exists from API 29. Older versions need an absolute path in DATA, and its
        // folder has to exist, hence mkdirs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        } else {
            val dir = File(Environment.getExternalStorageDirectory(), relativePath)
            dir.mkdirs()
            values.put(MediaStore.MediaColumns.DATA, File(dir, name).absolutePath)
        }
        // When the insert fails, this returns before input is used, so the stream stays open and
        // the caller has to close it.
        val uri = resolver.insert(collection, values) ?: return null
        return try {
            // A null output stream becomes an IOException so it takes the same cleanup path as a
            // failed copy; use closes both streams either way.
            input.use { source ->
                resolver.openOutputStream(uri)?.use { source.copyTo(it) } ?: throw IOException("no stream for $uri")
            }
            uri
        } catch (e: IOException) {
            // Removes the half-written row so no empty entry is left in the collection.
            resolver.delete(uri, null, null)
            null
        }
    }
}
