/*
 * Tests the user search screen. openSearch clicks the main screen's search button, settles and
 * returns the SearchFragment's NavController. type writes each string into the search field in
 * turn, and names reads the result rows through the shared fullNames wait. One test follows
 * results either to an in-app profile or out to the Instagram app. The other checks that short
 * queries empty the list and that searches still pending never refill it.
 */
package com.pritador.instasaver

import android.User
import android.content.Intent
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.SearchFragment
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Searching users from the main screen's search button. */
class SearchTest : AppTestBase() {
    /** Opens the search screen from the main screen's search button and returns its navigation. */
    private fun openSearch(main: MainActivity): NavController {
        main.findViewById<View>(R.id.img_main_tool_search).performClick()
        AppHost.settle(100)
        return fragment<SearchFragment>(main).findNavController()
    }

    /**
     * Each string replaces the whole field, so several strings act as quick successive edits; the
     * search view reports every change to whatever query listener the fragment set.
     */
    private fun type(main: MainActivity, vararg texts: String) =
        texts.forEach { fragment<SearchFragment>(main).requireView().findViewById<SimpleSearchView>(R.id.searchView).editText.setText(it) }

    /**
     * The list is looked up from the fragment's view on every call rather than kept.
     */
    private fun list(main: MainActivity): RecyclerView = laidOut(fragment<SearchFragment>(main).requireView().findViewById(R.id.searchListRecyclerView))

    /** The full names on the result rows, once they are [expected] or the wait times out. */
    private fun names(main: MainActivity, expected: List<String>) = fullNames(expected) { list(main) }

    @Test
    fun aSearchOpensPublicAndFollowedProfilesInTheAppAndOthersInInstagram() {
        val main = signIn()
        val navigation = openSearch(main)
        // Each of these users opens userDetailFragment with its User as the "user" argument;
        // popping back returns to the search screen before the next query.
        for ((name, user) in listOf("Alice Archer" to "alice", "Dave Dorsey" to "dave")) {
            type(main, user)
            // names waits until the rows match, so a slow search still passes and a wrong one
            // reports the rows it found.
            assertEquals(listOf(name), names(main, listOf(name)))
            list(main).getChildAt(0).performClick()
            AppHost.settle(100)
            assertEquals(R.id.userDetailFragment, navigation.currentDestination!!.id)
            assertEquals(user, (navigation.currentBackStackEntry!!.arguments!!.getSerializable("user") as User).userName)
            navigation.popBackStack()
            AppHost.settle(100)
        }
        type(main, "erin")
        assertEquals(listOf("Erin Ellis"), names(main, listOf("Erin Ellis")))
        list(main).getChildAt(0).performClick()
        // Robolectric records the started intent instead of launching it, and nextStartedActivity
        // takes it off that record.
        val instagram = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, instagram.action)
        assertEquals("http://instagram.com/_u/erin", instagram.dataString)
        assertEquals("com.instagram.android", instagram.`package`)
        // The search screen is still current, so this row navigated nowhere inside the app.
        assertEquals(R.id.searchFragment, navigation.currentDestination!!.id)
    }

    @Test
    fun fewerThanThreeCharactersClearTheListAndDropPendingSearches() {
        val main = signIn()
        openSearch(main)
        type(main, "carol")
        assertEquals(listOf("Carol Carter"), names(main, listOf("Carol Carter")))
        // Two characters fall under the three-character minimum, so the rows are cleared.
        type(main, "ca")
        assertEquals(emptyList<String>(), names(main, emptyList()))
        // "car" and "caro" would each start a search, but "ca" follows at once; after a one-second
        // settle the list must still be empty, so those pending searches were dropped.
        type(main, "car", "caro", "ca")
        AppHost.settle(1000)
        assertEquals(emptyList<String>(), names(main, emptyList()))
    }
}
