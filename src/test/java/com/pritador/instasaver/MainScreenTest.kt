/*
 * Drives MainActivity after signIn through its drawer and the account picker popup. It checks the
 * intents each row starts, and how switching and logging out accounts change the stored
 * preferences and the user table. Drawer rows and popup contents are measured and laid out by hand
 * so their view holders exist before they are looked up. Screens rebuilt by an account change are
 * followed through recreated, and database reads go through offMain.
 */
package com.pritador.instasaver

import android.PreferencesStore
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen, its drawer and the account picker. */
class MainScreenTest : AppTestBase() {
    /**
     * Each call removes the oldest recorded started intent, so calls must follow the order in
     * which the clicks started activities.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun drawerRow(main: MainActivity, position: Int): View {
        val menu = main.findViewById<RecyclerView>(R.id.menu_recycler_view)
        // Without this measure and a layout into a 1000 by 1000 box, the RecyclerView binds no
        // holders and findViewHolderForAdapterPosition returns null.
        menu.measure(0, 0)
        menu.layout(0, 0, 1000, 1000)
        return menu.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.text_tv)
    }

    /**
     * Holds the previous popup so that openPicker waits for a new one instead of returning the
     * picker an earlier call opened.
     */
    private var lastPopup: PopupWindow? = null

    /** Opens the account picker from the header; its rows are the accounts, then add account and log out. */
    private fun openPicker(main: MainActivity): View {
        main.findViewById<View>(R.id.profile_photo).performClick()
        AppHost.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.let { it != null && it != lastPopup } }
        lastPopup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        return lastPopup!!.contentView.apply { measure(0, 0); layout(0, 0, 1000, 1000) }
    }

    @Test
    fun mainScreenShowsTheAccountTabsAndDrawer() {
        val main = signIn()
        val texts = AppHost.texts(main)
        assertTrue(texts.containsAll(listOf("Alice Archer", "alice", "Friends", "Downloads", "Timeline")))
        // The row positions match the clicks below: 0 opens the Instagram app, 1 opens the store
        // page, and 2 logs out.
        assertEquals(listOf("Instagram", "Rate us", "Log out"), (0..2).map { (drawerRow(main, it) as android.widget.TextView).text.toString() })

        drawerRow(main, 0).performClick()
        val instagram = nextStarted()
        assertEquals(Intent.ACTION_VIEW, instagram.action)
        assertEquals("com.instagram.android", instagram.`package`)

        drawerRow(main, 1).performClick()
        assertEquals("market://details?id=com.mango.storysaver.instant", nextStarted().dataString)
    }

    @Test
    fun instagramRowFallsBackToTheSiteWithoutTheApp() {
        val main = signIn()
        // Only the web URL resolves here. With activity checking on, the app-targeted intent has
        // no activity, so the row must fall back to the site.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com")), ResolveInfo())
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        try {
            drawerRow(main, 0).performClick()
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
        }
        assertEquals("http://instagram.com", nextStarted().dataString)
    }

    @Test
    fun accountsCanBeAddedSwitchedAndLoggedOut() {
        val alice = signIn()
        openPicker(alice).findViewById<View>(R.id.tv_add_account).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        val bob = signIn("bob")
        assertTrue(AppHost.texts(bob).contains("Bob Baker"))

        val rows = openPicker(bob).findViewById<RecyclerView>(R.id.rv_users)
        // Rows are found by the shown name, not by position, because this test does not fix the
        // order of accounts in the picker.
        val aliceRow = (0 until rows.adapter!!.itemCount).first { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.tvCategory).text == "Alice Archer" }
        rows.findViewHolderForAdapterPosition(aliceRow)!!.itemView.performClick()
        AppHost.waitFor { AppHost.texts(bob).contains("Alice Archer") }
        val preferences = PreferencesStore(bob)
        assertEquals("alice", preferences.getString("CurrentUserName", ""))
        assertTrue(preferences.getString("InstaCookies", "")!!.contains("sessionid=alice-session"))
        // Switching to alice must flip the isDefault flags in the user table, as well as the
        // stored user name and cookie.
        assertEquals(mapOf("alice" to true, "bob" to false), offMain { bob.database!!.userDao.allUsers }.associate { it.username to it.isDefault })

        // Logging out alice leaves bob as the default account, and the screen is recreated for him.
        openPicker(bob).findViewById<View>(R.id.tv_logout).performClick()
        AppHost.waitFor { recreated != null }
        val current = recreated!!
        AppHost.waitFor { AppHost.texts(current).contains("Bob Baker") }
        assertEquals(listOf("bob"), offMain { bob.database!!.userDao.allUsers }.map { it.username })
        assertTrue(preferences.getString("InstaCookies", "")!!.contains("sessionid=bob-session"))

        // Logging out the last account goes back to the start with no session.
        drawerRow(current, 2).performClick()
        AppHost.waitFor { offMain { current.database!!.userDao.allUsers }.isEmpty() && current.isFinishing }
        assertEquals(SplashActivity::class.java.name, nextStarted().component!!.className)
        // orEmpty also covers the cookie entry being removed entirely rather than cleared.
        assertFalse(preferences.getString("InstaCookies", "").orEmpty().contains("sessionid"))
    }

    @Test
    fun comingBackAfterAnotherAccountSignedInShowsThatAccount() {
        signIn().finish()
        // This screen is built outside signIn, then stopped while bob signs in elsewhere.
        // Restarting it must pick up the changed account and recreate the screen.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.waitFor { AppHost.texts(screen.get()).contains("Alice Archer") }
        screen.pause().stop()
        signIn("bob").finish()
        screen.restart().resume()
        AppHost.waitFor { recreated != null }
        AppHost.waitFor { AppHost.texts(recreated!!).contains("Bob Baker") }
    }
}
