/*
 * Holds the helpers that the profile, viewer and highlight tests share, and the profile tests
 * themselves. The helpers act as a user would: they scroll list cells into view, tap views and
 * then let AppHost settle. They open a friend's profile and wait for its three pages to finish
 * loading, and they answer the storage permission prompt through Robolectric. The tests check the
 * tabs, timeline paging, selection mode for bulk downloads, back navigation, state after
 * recreation, and that leaving mid-load causes no crash.
 */
package com.pritador.instasaver

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.tabs.TabLayout
import com.mango.storysaver.instant.R
import com.pritador.instasaver.database.PostEntity
import com.pritador.instasaver.fragments.FriendsFragment
import com.pritador.instasaver.fragments.PagerIgtvFragment
import com.pritador.instasaver.fragments.PagerPostFragment
import com.pritador.instasaver.fragments.PostViewFragment
import com.pritador.instasaver.fragments.SearchFragment
import com.pritador.instasaver.fragments.UserDetailFragment
import com.pritador.instasaver.fragments.UserListFragment
import com.pritador.instasaver.fragments.UserStoryPagerFragment
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The cell at [position] of a list, scrolled into view as on screen. */
fun RecyclerView.cell(position: Int): View {
    // Scrolling first makes the RecyclerView bind a position that is off screen; the holder only
    // appears after layout, so it is polled for instead of being read at once.
    scrollToPosition(position)
    var holder: RecyclerView.ViewHolder? = null
    AppHost.waitFor { findViewHolderForAdapterPosition(position).also { holder = it } != null }
    return holder!!.itemView
}

/** A page's grid (or, with [id], its other list). */
fun Fragment.grid(id: Int = R.id.userStoryItemsRecyclerView): RecyclerView = requireView().findViewById(id)

/**
 * Only VISIBLE counts; unlike isShown, this ignores whether the parents are visible.
 */
fun Fragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

fun Fragment.tap(id: Int) {
    requireView().findViewById<View>(id).performClick()
    AppHost.settle(100)
}

fun RecyclerView.checkbox(position: Int): CheckBox = cell(position).findViewById(R.id.checkbox)

/**
 * single() fails unless exactly one child fragment of type T has been added to the profile.
 */
inline fun <reified T : Fragment> UserDetailFragment.page(): T = childFragmentManager.fragments.filterIsInstance<T>().single()

/** Opens [username]'s profile by tapping the user's row in the Friends tab. */
fun AppTestBase.openFriend(main: MainActivity, username: String): UserDetailFragment {
    val list = fragment<FriendsFragment>(main).grid(R.id.userListRecyclerView)
    (0 until list.adapter!!.itemCount).map { list.cell(it) }.first { it.findViewById<TextView>(R.id.tv_user_name).text == username }.performClick()
    return loadedProfile(main)
}

fun AppTestBase.loadedProfile(main: MainActivity): UserDetailFragment {
    AppHost.waitFor { fragments(main).any { it is UserDetailFragment } }
    val profile = fragment<UserDetailFragment>(main)
    // The profile is ready once all three pages have been added and none of them still shows its
    // load-more spinner; settle then lets their first results bind.
    AppHost.waitFor { profile.childFragmentManager.fragments.size == 3 && profile.childFragmentManager.fragments.none { it.shown(R.id.loadmore_progress) } }
    AppHost.settle()
    return profile
}

/** Taps the grid's cell at [position] and returns the post viewer it opens. */
fun AppTestBase.openPost(activity: Activity, grid: RecyclerView, position: Int): PostViewFragment {
    grid.cell(position).performClick()
    // Waits for the viewer's view, not just for the fragment, so callers can use requireView on
    // the result.
    AppHost.waitFor { fragments(activity).any { it is PostViewFragment && it.view != null } }
    return fragment(activity)
}

fun UserDetailFragment.tab(position: Int) {
    requireView().findViewById<TabLayout>(R.id.tablayout).getTabAt(position)!!.select()
    AppHost.settle(100)
}

/** Taps the header's download button and answers the storage permission request. */
fun UserDetailFragment.startSelection(granted: Boolean = true) {
    tap(R.id.nav_file_download)
    // The request's code and permission names are sent back unchanged, so the result reaches the
    // handler that asked for it.
    val request = shadowOf(requireActivity()).lastRequestedPermission
    val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    // The system's permission screen answers through the activity's results.
    shadowOf(requireActivity()).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
        Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { answer }))
    AppHost.settle(100)
}

fun AppTestBase.saved(activity: BaseActivity): List<PostEntity> = offMain { activity.database!!.postDao.getAllPosts() }

/**
 * A missing folder gives an empty list instead of null, and the names are sorted so they can be
 * compared to fixed lists.
 */
fun saved(activity: Activity, dir: String): List<String> = File(activity.externalCacheDir, dir).list()?.sorted().orEmpty()

/** A user's profile, its three tabs and the download button's selection mode. */
class ProfileTest : AppTestBase() {
    @Test
    fun friendsProfileShowsItsTabsAndPagesTheTimeline() {
        val main = signIn()
        val profile = openFriend(main, "carol.c")
        val texts = AppHost.texts(main)
        assertTrue(texts.containsAll(listOf("Carol Carter", "carol.c", "Timeline", "Story", "IGTV", "Trip")))
        assertFalse(texts.contains("Nothing to show yet."))
        val timeline = profile.page<PagerPostFragment>().grid()
        assertEquals(12, timeline.adapter!!.itemCount)
        assertTrue(timeline.cell(4).findViewById<View>(R.id.icon_video).isShown) // Cp10, the video
        // Scrolling to the last loaded cell asks for the next page, which brings the count from 12
        // to 14.
        timeline.cell(11)
        AppHost.waitFor { timeline.adapter!!.itemCount == 14 }
        profile.tab(1)
        assertEquals(2, profile.page<UserStoryPagerFragment>().grid().adapter!!.itemCount)
        profile.tab(2)
        assertEquals(2, profile.page<PagerIgtvFragment>().grid().adapter!!.itemCount)
    }

    @Test
    fun timelineDownloadSavesEveryLoadedPostNotYetSaved() {
        val main = signIn()
        val profile = openFriend(main, "carol.c")
        val timeline = profile.page<PagerPostFragment>()
        // Post 0 is saved first, so the bulk download must skip it: the totals below stay at 12
        // rows, one for each loaded post.
        openPost(main, timeline.grid(), 0).tap(R.id.btn_download)
        AppHost.waitFor { saved(main).size == 1 }

        profile.startSelection()
        assertTrue(timeline.grid().checkbox(0).isShown)
        timeline.tap(R.id.btn_download)
        // 12 posts, one of them a sidecar of two items
        AppHost.waitFor { saved(main).size == 12 && saved(main, "Pictures").size + saved(main, "Movies").size == 13 }
        AppHost.settle()
        // Ids 3003 to 3014 are the twelve loaded posts. Once the download ends, selection mode is
        // off, which hides the button and the checkboxes.
        assertEquals((3003..3014).map { "$it" }, saved(main).mapNotNull { it.itemId }.sorted())
        assertTrue(saved(main, "Movies").contains("p3010v.mp4"))
        assertFalse(timeline.shown(R.id.btn_download))
        assertFalse(timeline.grid().checkbox(0).isShown)
    }

    @Test
    fun storySelectionSavesOnlyTheCheckedStoriesAndIsForgottenOnBack() {
        val main = signIn()
        val profile = openFriend(main, "carol.c")
        profile.tab(1)
        val story = profile.page<UserStoryPagerFragment>()
        profile.startSelection()
        // Checks box 0, then leaves selection with nav_menu. Starting selection again must show
        // the box unchecked, so only box 1 is downloaded.
        story.grid().checkbox(0).performClick()
        profile.tap(R.id.nav_menu)
        profile.startSelection()
        assertFalse(story.grid().checkbox(0).isChecked)
        story.grid().checkbox(1).performClick()
        story.tap(R.id.btn_download)
        AppHost.waitFor { saved(main, "Movies").isNotEmpty() && saved(main).isNotEmpty() }
        AppHost.settle()
        assertEquals(listOf("s5002v.mp4"), saved(main, "Movies"))
        assertEquals(emptyList<String>(), saved(main, "Pictures"))
        assertEquals(listOf("carol.c"), saved(main).map { it.username })
        assertFalse(story.shown(R.id.btn_download))
    }

    @Test
    fun backLeavesSelectionModeBeforeLeavingTheProfile() {
        val main = signIn()
        val profile = openFriend(main, "carol.c")
        val timeline = profile.page<PagerPostFragment>()
        // A denied permission shows the toast and leaves selection mode off.
        profile.startSelection(granted = false)
        assertTrue(ShadowToast.showedToast("Storage permission is needed to save files."))
        assertFalse(timeline.shown(R.id.btn_download))

        profile.startSelection()
        assertTrue(timeline.shown(R.id.btn_download))
        // The first back only ends selection mode; the profile stays open until the second one.
        profile.tap(R.id.nav_menu)
        assertFalse(timeline.shown(R.id.btn_download))
        assertFalse(timeline.grid().checkbox(0).isShown)
        assertTrue(fragments(main).any { it is UserDetailFragment })
        profile.tap(R.id.nav_menu)
        AppHost.waitFor { fragments(main).none { it is UserDetailFragment } }
        assertTrue(fragments(main).any { it is UserListFragment })
    }

    @Test
    fun emptyTabsShowTheEmptyViewAndTheirDownloadSavesNothing() {
        val main = signIn("bob")
        // Bob reaches alice through search; her profile has one timeline post and empty Story and
        // IGTV pages.
        main.findViewById<View>(R.id.img_main_tool_search).performClick()
        AppHost.waitFor { fragments(main).any { it is SearchFragment && it.view != null } }
        main.findViewById<SimpleSearchView>(R.id.searchView).editText.setText("alice")
        val results = fragment<SearchFragment>(main).grid(R.id.searchListRecyclerView)
        AppHost.waitFor { results.adapter!!.itemCount == 1 }
        results.cell(0).performClick()
        val profile = loadedProfile(main)
        assertEquals(1, profile.page<PagerPostFragment>().grid().adapter!!.itemCount)
        val story = profile.page<UserStoryPagerFragment>()
        assertTrue(story.shown(R.id.lyt_empty))
        assertFalse(story.shown(R.id.userHighlightItemsRecyclerView))
        assertTrue(profile.page<PagerIgtvFragment>().shown(R.id.lyt_empty))

        profile.tab(1)
        profile.startSelection()
        // Downloading with nothing selected saves nothing, but it still ends selection mode.
        story.tap(R.id.btn_download)
        AppHost.settle()
        assertEquals(emptyList<PostEntity>(), saved(main))
        assertFalse(story.shown(R.id.btn_download))
    }

    @Test
    fun aProfileRestoredAfterTheScreenTurnsShowsItsPostsAndGoesBack() {
        val main = signIn()
        openFriend(main, "carol.c")
        // recreate rebuilds MainActivity as a configuration change would; the profile must come
        // back with its 12 posts and still respond to back.
        main.recreate()
        AppHost.waitFor { recreated != null }
        val profile = loadedProfile(recreated!!)
        assertEquals(12, profile.page<PagerPostFragment>().grid().adapter!!.itemCount)
        profile.tap(R.id.nav_menu)
        AppHost.waitFor { fragments(recreated!!).none { it is UserDetailFragment } }
    }

    @Test
    fun askingForMoreWhileAPageLoadsAddsThatPageOnce() {
        val main = signIn()
        val timeline = openFriend(main, "carol.c").page<PagerPostFragment>()
        // Two loadMore calls made while the page is loading must add that page only once, so the
        // count is first awaited as at least 14 and then checked to be exactly 14 after settling.
        repeat(2) { timeline.adapter!!.loadMore() }
        AppHost.waitFor { timeline.adapter!!.itemCount >= 14 }
        AppHost.settle()
        assertEquals(14, timeline.adapter!!.itemCount)
        fragment<UserDetailFragment>(main).tap(R.id.nav_menu)
        AppHost.waitFor { fragments(main).none { it is UserDetailFragment } }
        val igtv = openFriend(main, "dave").page<PagerIgtvFragment>()
        repeat(2) { igtv.adapter!!.loadMore() }
        AppHost.waitFor { igtv.adapter!!.itemCount >= 13 }
        AppHost.settle()
        assertEquals(13, igtv.adapter!!.itemCount)
    }

    @Test
    fun leavingTheProfileWhileAVideoOpensOrPostsDownloadKeepsTheAppRunning() {
        val main = signIn()
        val navigation = fragment<FriendsFragment>(main).findNavController()
        // The block leaves the profile first while an IGTV video opens, then while a bulk
        // download's progress dialog is showing; the assertion expects crashes to have collected
        // nothing.
        val crashes = crashes {
            var profile = openFriend(main, "carol.c")
            profile.tab(2)
            profile.page<PagerIgtvFragment>().grid().cell(0).performClick()
            navigation.popBackStack()
            navigateNow(main)
            AppHost.settle()
            profile = openFriend(main, "carol.c")
            profile.startSelection()
            profile.page<PagerPostFragment>().requireView().findViewById<View>(R.id.btn_download).performClick()
            // The dialog is captured before leaving, so the wait below can see it close after the
            // profile is gone.
            val progress = ShadowDialog.getLatestDialog()
            navigation.popBackStack()
            navigateNow(main)
            AppHost.waitFor { !progress.isShowing }
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
