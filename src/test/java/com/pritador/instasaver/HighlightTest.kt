/*
 * Signs in, opens a friend's profile, switches to its second tab and taps the first highlight,
 * which starts a separate activity. The test then waits for that activity's grid to hold two
 * stories, opens the second one, and checks that it plays in the player. It also checks that
 * downloading it writes one file under Movies and one database row carrying the story's id, owner
 * and type.
 */
package com.pritador.instasaver

import android.view.View
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.HighlightFragment
import com.pritador.instasaver.fragments.MediaPostFragment
import com.pritador.instasaver.fragments.UserStoryPagerFragment
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A highlight, opened from the profile's Story tab: its stories in a grid, each opening the post viewer. */
class HighlightTest : AppTestBase() {
    @Test
    fun highlightShowsItsStoriesAndEachOpensInTheViewer() {
        val main = signIn()
        val profile = openFriend(main, "carol.c")
        profile.tab(1)
        profile.page<UserStoryPagerFragment>().grid(R.id.userHighlightItemsRecyclerView).cell(0).performClick()
        // single() fails if tapping the highlight started no activity or more than one.
        val highlight = AppHost.startedActivities(main).single() as HighlightActivity
        val grid = fragment<HighlightFragment>(highlight).grid(R.id.userHighlightItemsRecyclerView)
        AppHost.waitFor { grid.adapter?.itemCount == 2 }
        assertTrue(AppHost.texts(highlight).contains("Trip"))
        assertTrue(grid.cell(1).findViewById<View>(R.id.img_type_indicator).isShown)

        val viewer = openPost(highlight, grid, 1)
        assertTrue(fragment<MediaPostFragment>(highlight).shown(R.id.playerView))
        viewer.tap(R.id.btn_download)
        AppHost.waitFor { saved(highlight, "Movies") == listOf("s5102v.mp4") && saved(highlight).size == 1 }
        val row = saved(highlight).single()
        assertEquals(listOf("5102", "carol.c", "GraphStoryVideo"), listOf(row.itemId, row.username, row.type))
    }
}
