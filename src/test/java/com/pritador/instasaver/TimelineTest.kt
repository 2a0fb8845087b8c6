/*
 * Tests the Timeline tab's feed. feed selects the main ViewPager's page 2 and returns the
 * UserFeedFragment's list. post waits until the adapter has the position, scrolls it to the top
 * and returns its laid-out row, so rows are fetched fresh rather than kept across scrolls.
 * scrollToEnd and pull drive paging and pull-to-refresh. The tests cover row contents, a single
 * download with a duplicate warning, share and repost intents, navigation from the header and
 * rows, paging after a refresh, and a next page that fails.
 */
package com.pritador.instasaver

import android.User
import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.UserFeedFragment
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** The Timeline tab's home feed. Alice's feed has 18 posts: pages of 12 and 6, newest first. */
class TimelineTest : AppTestBase() {
    private fun feed(main: MainActivity): RecyclerView {
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        return fragment<UserFeedFragment>(main).requireView().findViewById(R.id.userListRecyclerView)
    }

    /** The feed's post at [position], scrolled to the top of the screen. */
    private fun post(list: RecyclerView, position: Int): View {
        // itemCount must exceed position, so position 11 waits for 12 rows.
        AppHost.waitFor { (list.adapter?.itemCount ?: 0) > position }
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        laidOut(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Scrolls to the feed's last post and waits until the feed holds [count] posts. */
    private fun scrollToEnd(list: RecyclerView, count: Int) {
        // Reaching the last row asks for the next page: 12 rows become 12 + 6 = 18, and at 18
        // nothing more arrives.
        post(list, list.adapter!!.itemCount - 1)
        // runCatching lets a timed-out wait fall through to the assertion, which then reports the
        // real count.
        runCatching { AppHost.waitFor { list.adapter!!.itemCount == count } }
        // The short settle lets any extra page arrive, so a count above the expected one is caught
        // too.
        AppHost.settle(100)
        assertEquals(count, list.adapter!!.itemCount)
    }

    /** Pulls the feed down as the user's swipe does and waits for the spinner to stop. */
    private fun pull(list: RecyclerView) {
        val layout = list.parent as SwipeRefreshLayout
        startPull(layout)
        AppHost.waitFor { !layout.isRefreshing }
    }

    @Test
    fun theFeedShowsItsPostsAndPagesOnScrollingAndRefreshes() {
        val list = feed(signIn())
        val first = post(list, 0)
        // Newest first, so position 0 is carol.c's post with 14 likes and caption Post Cp14.
        assertEquals(listOf("carol.c", "14", "Post Cp14"), listOf(R.id.tv_item_feed_username, R.id.tv_item_feed_like, R.id.expandable_text).map { text(first, it) })
        // The regex accepts the 15th or the 16th, so the check holds whichever day the timestamp
        // falls on in the local time zone.
        assertTrue(text(first, R.id.tv_item_feed_time).matches(Regex("Nov 1[56], 2023")))
        val caption = first.findViewById<TextView>(R.id.expandable_text)
        val lines = caption.maxLines
        // The first click expands the caption to Int.MAX_VALUE lines, and the second restores the
        // original maxLines.
        assertEquals(listOf(Int.MAX_VALUE, lines), (1..2).map { first.findViewById<View>(R.id.expand_collapse).performClick(); caption.maxLines })
        val video = post(list, 5)
        assertEquals("A video post", text(video, R.id.expandable_text))
        // A video post shows the player view and hides the still image.
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.playerView).visibility)
        assertEquals(View.GONE, video.findViewById<View>(R.id.img_item_feed_media).visibility)

        scrollToEnd(list, 18)
        // Position 12 is the first row of the second page, the sidecar.
        val sidecar = post(list, 12)
        assertEquals("A sidecar: a picture and a video", text(sidecar, R.id.expandable_text))
        // The index label counts from 1 over the sidecar's two items and follows the media
        // ViewPager.
        assertEquals("1/2", text(sidecar, R.id.tv_item_feed_index))
        sidecar.findViewById<ViewPager>(R.id.vp_item_feed_media).currentItem = 1
        assertEquals("2/2", text(sidecar, R.id.tv_item_feed_index))

        pull(list)
        // A refresh replaces the feed with the first page alone, so 18 rows drop to 12 and the
        // newest post is on top again.
        assertEquals(12, list.adapter!!.itemCount)
        assertEquals("Post Cp14", text(post(list, 0), R.id.expandable_text))
    }

    @Test
    fun aPostDownloadsOnceAndIsSharedAndReposted() {
        val main = signIn()
        // The download runs only after the write permission is granted.
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val list = feed(main)
        post(list, 0).findViewById<View>(R.id.img_download).performClick()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "Download completed" }
        AppHost.settle(100)
        // A second download of the same post only warns; the database still holds one row, for
        // post 3014.
        post(list, 0).findViewById<View>(R.id.img_download).performClick()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.file_already_downloaded_warning) }
        AppHost.settle(100)
        assertEquals(listOf("3014"), offMain { main.database!!.postDao.getAllPosts() }.map { it.itemId })

        // Share leaves the package null so any app may answer; repost (img_zf) names Instagram.
        // Both send the cached p3014.png through the provider with the caption.
        for ((button, app) in listOf(R.id.img_share to null, R.id.img_zf to "com.instagram.android")) {
            post(list, 0).findViewById<View>(button).performClick()
            AppHost.waitFor { shadowOf(main.application).peekNextStartedActivity() != null }
            val share = shadowOf(main.application).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("Post Cp14", share.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals("content://com.mango.storysaver.instant.provider/external_cache/Pictures/p3014.png", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
            assertEquals(app, share.`package`)
        }
    }

    @Test
    fun theHeaderOpensTheAccountPickerAndAPostItsAuthorsProfile() {
        val main = signIn()
        val list = feed(main)
        val navigation = fragment<UserFeedFragment>(main).findNavController()
        fragment<UserFeedFragment>(main).requireView().findViewById<View>(R.id.profile_photo).performClick()
        // Tapping the profile photo shows a popup account picker; it is dismissed before the row
        // is clicked.
        AppHost.waitFor { shadowOf(main.application).latestPopupWindow?.isShowing == true }
        shadowOf(main.application).latestPopupWindow.dismiss()
        // The row's head image opens userDetailFragment for the post's author, carol.c.
        post(list, 0).findViewById<ImageView>(R.id.img_item_feed_head).performClick()
        AppHost.settle(100)
        assertEquals(R.id.userDetailFragment, navigation.currentDestination!!.id)
        assertEquals("carol.c", (navigation.currentBackStackEntry!!.arguments!!.getSerializable("user") as User).userName)
    }

    @Test
    fun pagingStartsOverAfterARefreshAtTheEndOfTheFeed() {
        val list = feed(signIn())
        scrollToEnd(list, 18)
        // The second scroll proves no page follows the last; after the pull the feed is back to
        // 12, and the next scroll loads the second page again, so the refresh reset the paging.
        scrollToEnd(list, 18)
        pull(list)
        assertEquals(12, list.adapter!!.itemCount)
        scrollToEnd(list, 18)
    }

    @Test
    fun aFailedNextPageKeepsTheFeedWithoutCrashing() {
        // The test passes only if crashes returns no throwables for the whole block.
        assertEquals(emptyList<Throwable>(), crashes {
            val list = feed(signIn())
            post(list, 0)
            // ServerSocket(0) takes a free port and closes it at once, so later requests go to a
            // local port where no server listens; the first page was loaded before this.
            System.setProperty("instagram.baseUrl", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
            // Position 11 is the last row of the first page, so scrolling there asks for the next
            // page from that address.
            post(list, 11)
            AppHost.settle(1500)
            // After waiting, the feed still holds the first page's 12 rows.
            assertEquals(12, list.adapter!!.itemCount)
        })
    }
}
