/*
 * SavingTestBase gathers the steps that the saving tests share. These steps read a view tree's
 * visible texts, scroll a list row into view, sign in with WRITE_EXTERNAL_STORAGE granted, tap a
 * Timeline row's button and wait for the "Download completed" toast. DownloadsTest uses these
 * steps to check five things: the Downloads tab lists a saved post, the viewer pages through a
 * post's items, Save writes each item to its MediaStore collection, Delete removes the files and
 * rows, and leaving during a refresh causes no crash.
 */
package com.pritador.instasaver

import android.Manifest
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.ui.PlayerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.DownloadedFilesFragment
import com.pritador.instasaver.fragments.MediaPageFragment
import com.pritador.instasaver.fragments.ShowEntryFragment
import com.pritador.instasaver.fragments.UserFeedFragment
import com.pritador.instasaver.fragments.UserListFragment
import instagram.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** Steps shared by the tests of downloading, sharing and the Downloads screen. */
abstract class SavingTestBase : AppTestBase() {
    /** The texts shown inside [view]. */
    fun shown(view: View): List<String> = if (!view.isShown) emptyList() else when (view) {
        is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
        is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of [list] at [position], scrolled into view. */
    fun row(list: RecyclerView, position: Int): View {
        // The list fills only after background loading, so the adapter must hold at least position
        // + 1 items before the scroll; position 5 needs 6 items.
        AppHost.waitFor { (list.adapter?.itemCount ?: 0) > position }
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        // The view holder appears only once the scroll has been laid out, so the test waits a
        // second time before reading it.
        AppHost.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Signs in with storage permission granted, as the user does when the app asks. */
    fun signInToSave(): MainActivity = signIn().also {
        // The permission is granted on the application's shadow, so the app's later permission
        // checks pass without a prompt.
        shadowOf(it.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** The Timeline tab's row for the home feed's post at [position]. */
    fun timelinePost(main: MainActivity, position: Int): View =
        row(fragment<UserFeedFragment>(main).requireView().findViewById(R.id.userListRecyclerView), position)

    /** Taps [button] of the Timeline's post at [position] and waits for the download completed toast. */
    fun downloadFromTimeline(main: MainActivity, position: Int, button: Int = R.id.img_download) {
        // performClick runs the row's click listener as a user's tap does, starting the download.
        timelinePost(main, position).findViewById<View>(button).performClick()
        completed()
    }

    /** Waits for the download completed toast and the work that follows it. */
    fun completed() {
        AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "Download completed" }
        AppHost.settle()
    }

    /** The home feed's sidecar post, as the Timeline's second page holds it. */
    fun sidecar(main: MainActivity) = offMain { main.sessionStore!!.loadHomeFeed("12").feedItems!! }.first { it.id == "3005" }

    /** The file the stand-in serves as media [name]. */
    fun served(name: String): ByteArray = File("src/test/resources/instagram/$name").readBytes()
}

/** The Downloads tab and screen (DownloadedFilesFragment) with ShowEntryFragment. */
class DownloadsTest : SavingTestBase() {
    /**
     * Row 0 of a Downloads screen's list, which here holds the only saved post.
     */
    private fun saved(screen: DownloadedFilesFragment) = row(screen.requireView().findViewById(R.id.userListRecyclerView), 0)

    @Test
    fun aDownloadedPostShowsInTheDownloadsTabAndOpens() {
        val main = signInToSave()
        val downloads = fragment<DownloadedFilesFragment>(main)
        // drop(2) skips the first two visible texts, so only the list's content is compared. With
        // nothing saved, that content is the empty message.
        assertEquals(listOf("Nothing to show yet."), shown(downloads.requireView()).drop(2))
        downloadFromTimeline(main, 0)
        AppHost.waitFor { shown(downloads.requireView()).contains("Post Cp14") }
        // After one download the row shows the username, the caption and four action buttons.
        assertEquals(listOf("carol.c", "Post Cp14", "Save", "Share", "Repost", "Delete"), shown(downloads.requireView()).drop(2))
        saved(downloads).performClick()
        // The viewer opens asynchronously, so the test waits until one of its pages is resumed.
        AppHost.waitFor { fragments(main).any { it is MediaPageFragment && it.isResumed } }
        // tv_index reads "current/total", and a single-image post has one page.
        assertEquals("1/1", fragment<ShowEntryFragment>(main).requireView().findViewById<TextView>(R.id.tv_index).text)
        assertTrue(fragment<MediaPageFragment>(main).requireView().findViewById<View>(R.id.img_post).isShown)
    }

    @Test
    fun theTimelinesDownloadsButtonOpensTheSavedPosts() {
        val main = signInToSave()
        downloadFromTimeline(main, 0)
        // rootView reaches the activity's window, where nav_downloads sits outside the row.
        timelinePost(main, 0).rootView.findViewById<View>(R.id.nav_downloads).performClick()
        AppHost.settle()
        // Two DownloadedFilesFragment instances now exist: the tab inside UserListFragment and the
        // screen just opened. single() picks the one that the tab's parent does not hold.
        val screen = fragments(main).filterIsInstance<DownloadedFilesFragment>().single { it.parentFragment !is UserListFragment }
        assertEquals(listOf("carol.c", "Post Cp14"), shown(saved(screen)).take(2))
    }

    @Test
    fun aSavedSidecarOpensAPagePerItemAndSavesEachToItsGalleryCollection() {
        val main = signInToSave()
        main.downloadFile(sidecar(main), false, null)
        completed()
        // The fragment type is inferred from saved's parameter, so this is the Downloads tab's
        // instance.
        val row = saved(fragment(main))
        row.performClick()
        AppHost.waitFor { fragments(main).any { it is MediaPageFragment && it.isResumed } }
        val entry = fragment<ShowEntryFragment>(main)
        val index = entry.requireView().findViewById<TextView>(R.id.tv_index)
        assertEquals("1/2", index.text)
        // Paging to item 1 shows the sidecar's video, and the index then reads "2/2".
        entry.requireView().findViewById<ViewPager>(R.id.vp_media).currentItem = 1
        AppHost.settle()
        assertEquals("2/2", index.text)
        // On the video page the image view is hidden, and the player is shown and set to play.
        val video = fragments(main).filterIsInstance<MediaPageFragment>().single { it.isResumed }.requireView()
        assertFalse(video.findViewById<View>(R.id.img_post).isShown)
        assertTrue(video.findViewById<PlayerView>(R.id.playerView).run { isShown && player!!.playWhenReady })
        entry.dismiss()
        // The shadow resolver hands out URIs ending in /1 and /2 for the first and second inserts.
        // Registering a stream at each URI captures the bytes written, which assumes the image is
        // inserted before the video.
        val gallery = listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).mapIndexed { i, uri ->
            ByteArrayOutputStream().also { shadowOf(main.contentResolver).registerOutputStream(Uri.parse("$uri/${i + 1}"), it) }
        }
        row.findViewById<View>(R.id.btn_save).performClick()
        // Saving runs in the background, so the test waits until both buffers have received bytes.
        AppHost.waitFor { gallery.all { it.size() > 0 } }
        assertArrayEquals(served("p30051.png"), gallery[0].toByteArray())
        assertArrayEquals(served("p30052v.mp4"), gallery[1].toByteArray())
        // Each insert carries RELATIVE_PATH and MIME_TYPE. The PNG item goes in as image/jpeg
        // under Pictures/StorySaver, and the video as video/mp4 under Movies/StorySaver.
        assertEquals(listOf("Pictures/StorySaver image/jpeg", "Movies/StorySaver video/mp4"), shadowOf(main.contentResolver).insertStatements
            .map { it.contentValues.run { getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + " " + getAsString(MediaStore.MediaColumns.MIME_TYPE) } })
    }

    @Test
    fun deleteRemovesTheFilesDownloadsAndRows() {
        val main = signInToSave()
        downloadFromTimeline(main, 0)
        val post = offMain { main.database!!.postDao.getAllPosts().single() }
        val files = listOf(File(main.externalCacheDir, "Pictures/p3014.png"), File(post.thumbnailPath!!))
        // Both the media file and its thumbnail exist before Delete is tapped.
        assertTrue(files.all { it.exists() })
        val downloads = fragment<DownloadedFilesFragment>(main)
        saved(downloads).findViewById<View>(R.id.btn_delete).performClick()
        AppHost.waitFor { shown(downloads.requireView()).contains("Nothing to show yet.") }
        assertFalse(files.any { it.exists() })
        // After Delete, the post lookup yields null and no post rows remain.
        assertEquals(listOf(null, 0), offMain { listOf(main.database!!.postDao.getPostWithDownloads(post.uid), main.database!!.postDao.getAllPosts().size) })
        var fetched: Boolean? = null
        // checkDownloadExists answers through its callback, so the test polls until it reports
        // false for the deleted post's thumbnail URL.
        main.checkDownloadExists(post.thumbnailUrl) { fetched = it }
        AppHost.waitFor { fetched == false }
    }

    @Test
    fun leavingTheDownloadsBeforeTheirListLoadsKeepsTheAppRunning() {
        val main = signInToSave()
        downloadFromTimeline(main, 0)
        val layout = fragment<DownloadedFilesFragment>(main).requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        // crashes() collects what reaches the default uncaught-exception handler, so an empty list
        // means nothing crashed.
        assertEquals(emptyList<Throwable>(), crashes {
            // The refresh is started and the screen is left at once, so the list reload returns
            // after the tab's views are gone.
            startPull(layout)
            leaveForSearch(main)
            AppHost.settle()
        })
    }
}
