/*
 * Opens posts from a signed-in user's profile grids, or builds one directly, and checks the
 * viewer's image or player, its download and its share. Downloads are checked on disk through
 * saved(activity, dir), which lists a cache subfolder, and in the database through
 * saved(activity). Shares are read from the chooser intent that the viewer starts.
 */
package com.pritador.instasaver

import android.Post
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.ui.PlayerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.MediaPostFragment
import com.pritador.instasaver.fragments.PagerIgtvFragment
import com.pritador.instasaver.fragments.PagerPostFragment
import com.pritador.instasaver.fragments.PostViewFragment
import com.pritador.instasaver.fragments.UserStoryPagerFragment
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The post viewer opened from the profile's grids: the post's media, download and share. */
class PostViewerTest : AppTestBase() {
    /** The next chooser's share: its type, text and the file it offers through the app's FileProvider. */
    private fun shared(main: MainActivity): List<String?> {
        var chooser: Intent? = null
        // Each nextStartedActivity call removes the intent it returns, so the first non-null one
        // is kept in chooser; calling it again would lose that intent.
        AppHost.waitFor { shadowOf(main).nextStartedActivity.also { chooser = it } != null }
        // The started intent is a chooser, and the real share intent is the one wrapped in its
        // EXTRA_INTENT.
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.mango.storysaver.instant.provider", uri.authority)
        return listOf(share.type, share.getStringExtra(Intent.EXTRA_TEXT), uri.lastPathSegment)
    }

    @Test
    fun timelinePostShowsItsImageDownloadsOnceAndShares() {
        val main = signIn()
        val viewer = openPost(main, openFriend(main, "carol.c").page<PagerPostFragment>().grid(), 0)
        assertTrue(fragment<MediaPostFragment>(main).shown(R.id.img_post))
        viewer.tap(R.id.btn_download)
        // The picture, its thumbnail and the single row are polled together, so the wait ends only
        // once the whole download is recorded.
        AppHost.waitFor { saved(main, "Pictures") == listOf("p3014.png") && saved(main, "thumb").size == 1 && saved(main).size == 1 }
        val row = saved(main).single()
        assertEquals(listOf("3014", "carol.c", "Carol Carter", "Post Cp14", "GraphImage"), listOf(row.itemId, row.username, row.fullName, row.text, row.type))

        // A second download must not save again: the toast appears and the row count is still 1
        // after the share.
        viewer.tap(R.id.btn_download)
        assertTrue(ShadowToast.showedToast("This file is already downloaded."))
        viewer.tap(R.id.btn_share)
        assertEquals(listOf("image/*", "Post Cp14", "p3014.png"), shared(main))
        assertEquals(1, saved(main).size)
    }

    @Test
    fun sidecarPagesThroughItsItemsAndSharesTheShownOne() {
        val main = signIn()
        val viewer = openPost(main, openFriend(main, "carol.c").page<PagerPostFragment>().grid(), 9)
        val index = viewer.requireView().findViewById<TextView>(R.id.tv_index)
        assertEquals("1/2", index.text)
        viewer.requireView().findViewById<ViewPager>(R.id.vp_media).currentItem = 1
        assertEquals("2/2", index.text)

        // Not downloaded yet: share downloads every item, then shares the one shown.
        viewer.tap(R.id.btn_share)
        assertEquals(listOf("video/*", "A sidecar: a picture and a video", "p30052v.mp4"), shared(main))
        // Every download row's sourcePath must point to a non-empty file, so both sidecar items
        // were written, not only the one that was shared.
        val post = offMain { main.database!!.postDao.getPostWithDownloads(saved(main).single().uid)!! }
        assertEquals(listOf("p30051.png", "p30052v.mp4"), post.downloads.map { File(it.sourcePath!!) }.filter { it.length() > 0 }.map { it.name }.sorted())
    }

    @Test
    fun storyAndIgtvVideosPlayAndSaveAsVideos() {
        val main = signIn()
        val profile = openFriend(main, "carol.c")
        profile.tab(1)
        // Images come first in the story grid, so the video is the second cell.
        var viewer = openPost(main, profile.page<UserStoryPagerFragment>().grid(), 1)
        assertTrue(fragment<MediaPostFragment>(main).shown(R.id.playerView))
        viewer.tap(R.id.btn_download)
        viewer.tap(R.id.btn_close)
        profile.tab(2)
        viewer = openPost(main, profile.page<PagerIgtvFragment>().grid(), 0)
        assertTrue(fragment<MediaPostFragment>(main).shown(R.id.playerView))
        viewer.tap(R.id.btn_download)
        AppHost.waitFor { saved(main, "Movies").size == 2 && saved(main).size == 2 }
        assertEquals(listOf("s5002v.mp4", "t6002v.mp4"), saved(main, "Movies"))
        // Both rows are expected to have the type GraphVideo, the one from the story tab included.
        assertEquals(listOf("carol.c" to "GraphVideo", "carol.c" to "GraphVideo"), saved(main).map { it.username to it.type })
    }

    @Test
    fun swipingOnFromASidecarVideoPausesIt() {
        val main = signIn()
        // Builds a four-item sidecar by hand with the video third, its media served from standIn's
        // base URL.
        fun item(video: Boolean) = Post().apply { isVideo = video; sourceUrl = standIn.baseUrl() + if (video) "/media/p3010v.mp4" else "/media/p3001.png" }
        val post = Post().apply { __typename = "GraphSidecar"; feedNodeModel = arrayListOf(item(false), item(false), item(true), item(false)) }
        PostViewFragment.newInstance(post).show(main.supportFragmentManager, "PostViewFragment")
        AppHost.waitFor { fragments(main).any { it is PostViewFragment && it.view != null } }
        val pager = fragment<PostViewFragment>(main).requireView().findViewById<ViewPager>(R.id.vp_media)
        // Laying the pager out at width 1000 makes it create the pages next to the current one;
        // passing false to setCurrentItem jumps without animation.
        laidOut(pager, 1000)
        pager.setCurrentItem(1, false)
        pager.setCurrentItem(2, false)
        // Every page has a PlayerView, but only the video page has a player set; single() fails if
        // none or more than one do.
        val video = (0 until pager.childCount).mapNotNull { pager.getChildAt(it).findViewById<PlayerView>(R.id.playerView).player }.single()
        video.playWhenReady = true
        pager.setCurrentItem(3, false)
        assertFalse(video.playWhenReady)
    }
}
