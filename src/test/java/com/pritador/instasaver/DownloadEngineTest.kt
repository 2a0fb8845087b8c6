package com.pritador.instasaver

import android.content.Intent
import android.os.Environment
import instagram.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** BaseActivity.downloadFile with the Fetch stand-in. */
class DownloadEngineTest : SavingTestBase() {
    @Test
    fun aTimelineDownloadWritesTheMediaThumbnailAndRows() {
        val main = signInToSave()
        downloadFromTimeline(main, 0)
        // An image post's media lands in the Pictures folder of the external cache, under the
        // served file's name.
        val media = File(main.externalCacheDir, "${Environment.DIRECTORY_PICTURES}/p3014.png")
        // The thumbnail goes under thumb/ with a "thumb_" prefix, and for this post it holds the
        // same bytes as the media.
        val thumb = File(main.externalCacheDir, "thumb/thumb_p3014.png")
        assertArrayEquals(served("p3014.png"), media.readBytes())
        assertArrayEquals(served("p3014.png"), thumb.readBytes())
        val post = offMain { main.database!!.postDao.getAllPosts().single() }
        // The post row's thumbnailPath is the thumbnail file checked above.
        assertEquals(listOf("3014", "carol.c", "Carol Carter", "Post Cp14", "GraphImage", thumb.path),
            listOf(post.itemId, post.username, post.fullName, post.text, post.type, post.thumbnailPath))
        val download = offMain { main.database!!.postDao.getPostWithDownloads(post.uid)!! }.downloads.single()
        assertEquals(listOf(post.uid.toLong(), standIn.baseUrl() + "/media/p3014.png", media.path, "GraphImage"),
            listOf(download.postId, download.sourceUrl, download.sourcePath, download.type))
    }

    @Test
    fun aVideoGoesToMoviesAndASidecarGetsAFileAndRowPerItem() {
        val main = signInToSave()
        // Timeline row 5 is a video post, so its file lands under Movies rather than Pictures.
        downloadFromTimeline(main, 5)
        assertArrayEquals(served("p3010v.mp4"), File(main.externalCacheDir, "${Environment.DIRECTORY_MOVIES}/p3010v.mp4").readBytes())
        main.downloadFile(sidecar(main), false, null)
        completed()
        // first() picks the sidecar, which was saved after the video, because getAllPosts lists
        // the newest post first.
        val post = offMain { main.database!!.postDao.getAllPosts() }.first()
        assertEquals(listOf("3005", "GraphSidecar"), listOf(post.itemId, post.type))
        val downloads = offMain { main.database!!.postDao.getPostWithDownloads(post.uid)!! }.downloads
        // A sidecar gets one download row per item, in item order, each row with its item's own
        // type.
        assertEquals(listOf("GraphImage", "GraphVideo"), downloads.map { it.type })
        assertEquals(listOf(post.uid.toLong(), post.uid.toLong()), downloads.map { it.postId })
        assertArrayEquals(served("p30051.png"), File(downloads[0].sourcePath!!).readBytes())
        assertArrayEquals(served("p30052v.mp4"), File(downloads[1].sourcePath!!).readBytes())
    }

    @Test
    fun aFailedDownloadShowsItsError() {
        val main = signInToSave()
        val post = offMain { main.sessionStore!!.loadHomeFeed().feedItems!![0] }
        post.sourceUrl = standIn.baseUrl() + "/media/gone.png"
        main.downloadFile(post, false, null)
        AppHost.waitFor { AppHost.texts(main).contains("Download error: 2") }
        assertFalse(File(main.externalCacheDir, "${Environment.DIRECTORY_PICTURES}/gone.png").exists())
        // Only a finished file goes to the media scanner: the thumbnail, not the missing post.
        fun scanned() = shadowOf(main.application).broadcastIntents.filter { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }.map { File(it.data!!.path!!).name }
        // The test waits for the thumbnail's scan first, so the check below runs only after the
        // scanning for this post has happened.
        AppHost.waitFor { "thumb_p3014.png" in scanned() }
        assertFalse("gone.png" in scanned())
    }

    @Test
    fun aClosedScreenGetsNoDownloadEvents() {
        val main = signInToSave()
        val post = offMain { main.sessionStore!!.loadHomeFeed().feedItems!![0] }
        // A screen that waited to share the post is closed before the post's download finishes.
        val closed = Robolectric.buildActivity(LoginActivity::class.java).setup()
        closed.get().pendingPosts.add(post)
        closed.pause().stop().destroy()
        // Drains the activities started so far, so the final check sees only starts that follow
        // the download.
        while (shadowOf(main.application).nextStartedActivity != null) continue
        main.downloadFile(post, false, null)
        completed()
        assertNull(shadowOf(main.application).nextStartedActivity)
    }
}
