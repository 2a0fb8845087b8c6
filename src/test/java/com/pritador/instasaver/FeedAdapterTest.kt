/*
 * Builds FeedAdapter on a bare, themed RecyclerView and creates and binds its rows by hand. One
 * test rebinds a single view holder to three posts in turn. It checks that the share page, likes
 * and player of an earlier post do not carry over to the next. The other test takes the footer row
 * through showLoading, showError, a retry tap and hideLoading, checking the view types and which
 * of progress and error is visible.
 */
package com.pritador.instasaver

import android.FeedAdapter
import android.Post
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.EventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** FeedAdapter's loading and error rows, which the Timeline's paging rests on, and its recycled rows. */
class FeedAdapterTest : AppTestBase() {
    /**
     * Wrapping the application in AppTheme lets the row layouts, inflated from the list's context,
     * resolve the app's theme attributes outside an activity.
     */
    private fun list(adapter: FeedAdapter) = RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).also {
        it.layoutManager = LinearLayoutManager(it.context)
        it.adapter = adapter
    }

    /**
     * Each post holds two non-video child items, which gives a sidecar's pager two pages. Its
     * sourceUrl is named after its type.
     */
    private fun post(type: String, likes: Int) = Post().apply {
        __typename = type; likeCount = likes; timestamp = 1700000000; dimenWidth = 1; dimenHeight = 1
        sourceUrl = "$type.mp4"
        feedNodeModel = arrayListOf(Post().apply { isVideo = false }, Post().apply { isVideo = false })
    }

    @Test
    fun aReboundRowShowsOnlyItsNewPost() {
        val pages = ArrayList<Int>()
        // The third callback records the page index reported on share. The first post is a sidecar
        // with likeCount -1, and the other two are videos.
        val adapter = FeedAdapter(arrayListOf(post("GraphSidecar", -1), post("GraphVideo", 3), post("GraphVideo", 5)), {}, { _, _, page -> pages.add(page) }, {}, null)
        val row = adapter.onCreateViewHolder(list(adapter), 0)
        adapter.onBindViewHolder(row, 0)
        // The sidecar row is moved to page 1 before the holder is rebound to a video post.
        row.itemView.findViewById<ViewPager>(R.id.vp_item_feed_media).setCurrentItem(1, false)
        adapter.onBindViewHolder(row, 1)
        row.itemView.findViewById<View>(R.id.img_share).performClick()
        // Share on the rebound row reports page 0, not the page 1 left over from the sidecar.
        assertEquals(listOf(0), pages)
        // The likes row shows for the video post with 3 likes, even though the previous post had
        // -1.
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.ll_likes).visibility)
        val player = row.itemView.findViewById<PlayerView>(R.id.playerView).player as SimpleExoPlayer
        adapter.onBindViewHolder(row, 2)
        // Binding the holder to the third post releases the player that the second post's binding
        // set up.
        assertTrue(player.isReleased)
    }

    @Test
    fun theLoadingRowShowsProgressThenItsErrorAndRetryAsksForThePageAgain() {
        var asked = 0
        val adapter = FeedAdapter(arrayListOf(Post()), {}, { _, _, _ -> }, {}, object : EventListener {
            override fun onEvent() { asked++ }
        })
        val list = list(adapter)

        adapter.showLoading()
        // showLoading appends a footer of view type 1 after the single post row of type 0.
        assertEquals(listOf(0, 1), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        val row = adapter.onCreateViewHolder(list, 1)
        adapter.onBindViewHolder(row, 1)
        fun shown(id: Int) = row.itemView.findViewById<View>(id).visibility == View.VISIBLE
        assertEquals(listOf(true, false), listOf(shown(R.id.loadmore_progress), shown(R.id.loadmore_errorlayout)))

        // showError switches the footer to its error layout with the given message, which the next
        // bind shows.
        adapter.showError(true, "No connection")
        adapter.onBindViewHolder(row, 1)
        assertEquals(listOf(false, true), listOf(shown(R.id.loadmore_progress), shown(R.id.loadmore_errorlayout)))
        assertEquals("No connection", row.itemView.findViewById<TextView>(R.id.loadmore_errortxt).text)

        row.itemView.findViewById<View>(R.id.loadmore_retry).performClick()
        adapter.onBindViewHolder(row, 1)
        // One retry tap calls the listener once and returns the footer to its progress state.
        assertEquals(1, asked)
        assertEquals(listOf(true, false), listOf(shown(R.id.loadmore_progress), shown(R.id.loadmore_errorlayout)))

        adapter.hideLoading()
        // hideLoading removes the footer, leaving only the post row.
        assertEquals(listOf(0), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
    }
}
