/*
 * Tests what the app stores when Alice signs in and which screens a launch opens. After signIn it
 * reads the preferences and, through offMain, the user table. It drives the login WebView's
 * page-finished callback by hand to show that a page without a session keeps the sign-in screen.
 * It also checks the screens a launch opens with and without a stored session.
 */
package com.pritador.instasaver

import android.PreferencesStore
import android.webkit.WebView
import com.mango.storysaver.instant.R
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Signing in (which tracks the login through the analytics stand-in), and starting with and without a stored session. */
class StartTest : AppTestBase() {
    @Test
    fun signInStoresTheAccountAndOpensTheMainScreen() {
        val main = signIn()
        val preferences = PreferencesStore(main)
        // Only Alice's session id is checked inside the stored cookie string.
        assertTrue(preferences.getString("InstaCookies", "")!!.contains("sessionid=alice-session"))
        assertEquals("alice", preferences.getString("CurrentUserName", ""))
        val users = offMain { main.database!!.userDao.allUsers }
        assertEquals(listOf("alice"), users.map { it.username })
        // The stored current user id must equal the id the database gave Alice's row, and that row
        // is the default account.
        assertEquals(users[0].uid, preferences.getInt("CurrentUserId", 0))
        assertEquals(true, users[0].isDefault)
        assertTrue(AppHost.texts(main).contains("Alice Archer"))
    }

    @Test
    fun aPageWithoutSessionCookieKeepsTheSignInScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = login.findViewById<WebView>(R.id.webview)
        // Nothing loads for real here, so the test calls the client's onPageFinished itself with
        // the last loaded URL.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        AppHost.settle()
        assertFalse(login.isFinishing)
        // The last loaded URL is still the login page, so the activity neither finished nor
        // navigated away.
        assertEquals(standIn.baseUrl() + "/accounts/login/", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun startWithoutSessionGoesToSignIn() {
        val screens = AppHost.launch()
        // Order matters: LoginActivity starts first, then SubActivity.
        assertEquals(listOf(LoginActivity::class.java, SubActivity::class.java), screens.map { it.javaClass })
    }

    @Test
    fun startWithStoredSessionGoesToTheMainScreenAndRestoresIt() {
        // Finishing the first main screen keeps the stored session, so the next launch opens
        // MainActivity first.
        signIn().finish()
        val main = AppHost.launch().first() as MainActivity
        // The session store holds Alice's restored session id and her user id 101.
        assertEquals("alice-session", main.sessionStore!!.sessionId)
        assertEquals("101", main.sessionStore!!.dsUserId)
        assertTrue(AppHost.texts(main).containsAll(listOf("Alice Archer", "alice", "Friends", "Downloads", "Timeline")))
    }
}
