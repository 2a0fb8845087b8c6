package com.pritador.instasaver

import android.User
import android.app.Activity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.FriendsFragment
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.ServerSocket

/** The Friends tab's story tray. */
class FriendsTest : AppTestBase() {
    /**
     * Full names in the order the tray shows them, newest story first.
     */
    private val tray = listOf("Carol Carter", "Dave Dorsey", "Bob Baker")

    /** Points the app at a port nobody listens on, as when the network fails. */
    private fun offline() = System.setProperty("instagram.baseUrl", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })

    private fun list(main: Activity): RecyclerView = laidOut(fragment<FriendsFragment>(main).requireView().findViewById(R.id.userListRecyclerView))

    /** The full names on the tray's rows, once they are [expected] or the wait times out. */
    private fun names(main: Activity, expected: List<String>) = fullNames(expected) { list(main) }

    /** Pulls the tray down as the user's swipe does; with [wait], waits for the spinner to stop. */
    private fun pull(main: Activity, wait: Boolean = true) {
        val layout = fragment<FriendsFragment>(main).requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        startPull(layout)
        // Without the wait the pull stays in flight, so the screen can be left before it returns.
        if (wait) AppHost.waitFor { !layout.isRefreshing }
    }

    @Test
    fun theTrayShowsNewestFirstFromTheCacheOfflineRefreshesAndOpensAProfile() {
        signIn().finish()
        // The base URL points at a closed port before launch, so the tray shown can only come from
        // the cache of the earlier session.
        offline()
        val main = AppHost.launch().first() as MainActivity
        assertEquals(tray, names(main, tray))
        pointAtStandIn()
        // Back online, the pull succeeds and the tray keeps the same order.
        pull(main)
        assertEquals(tray, names(main, tray))
        val navigation = fragment<FriendsFragment>(main).findNavController()
        list(main).getChildAt(0).performClick()
        AppHost.settle()
        assertEquals(R.id.userDetailFragment, navigation.currentDestination!!.id)
        // The tapped row's user reaches the profile as its "user" argument.
        assertEquals("carol.c", (navigation.currentBackStackEntry!!.arguments!!.getSerializable("user") as User).userName)
    }

    @Test
    fun aFailedRefreshKeepsTheCachedTrayForTheNextOfflineStart() {
        val main = signIn()
        assertEquals(tray, names(main, tray))
        offline()
        pull(main)
        // The failed pull empties the shown list but not the stored cache.
        assertEquals(emptyList<String>(), names(main, emptyList()))
        main.finish()
        // A new start, still offline, reads the tray cached before the failed pull.
        assertEquals(tray, names(AppHost.launch().first(), tray))
    }

    @Test
    fun leavingTheTrayBeforeItsLoadOrRefreshReturnsKeepsTheAppRunning() {
        val main = signIn()
        val navigation = fragment<FriendsFragment>(main).findNavController()
        // Leaving mid-load or mid-refresh must raise nothing, twice over.
        assertEquals(emptyList<Throwable>(), crashes {
            pull(main, wait = false)
            leaveForSearch(main)
            AppHost.settle()
            // Back on the tray its view loads again; leaving at once leaves that load without a view.
            navigation.popBackStack()
            navigateNow(main)
            leaveForSearch(main)
            AppHost.settle()
        })
        navigation.popBackStack()
        navigateNow(main)
        // After all that, a normal visit still loads the full tray.
        assertEquals(tray, names(main, tray))
    }
}
