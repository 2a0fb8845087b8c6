/*
 * Runs InstagramApi against a local JDK HttpServer whose root handler answers each request path
 * from the answers map, falling back to 404 with an empty body. The base URL is pointed at that
 * server through a system property before every test, and the server is stopped after each one.
 * Each test fills answers with canned JSON and checks what the api returns for a truncated profile
 * page, refused calls, tray order, story order, a compressed body and a stored session cookie.
 */
package com.pritador.instasaver

import android.PreferencesStore
import com.pritador.instasaver.utils.InstagramApi
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPOutputStream

/** InstagramApi's parsing of partial and failed responses, and restoring a stored session. */
@RunWith(RobolectricTestRunner::class)
class InstagramApiTest {
    /**
     * Port 0 lets the system pick a free port; the backlog of 0 asks for the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val answers = HashMap<String, Pair<Int, String>>()

    @Before
    fun serve() {
        server.createContext("/") { exchange ->
            val (status, body) = answers[exchange.requestURI.path] ?: (404 to "")
            val bytes = body.toByteArray()
            // A length of -1 tells HttpServer that no body follows, which an empty body needs,
            // because 0 would mean a chunked body of unknown length.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("instagram.baseUrl", "http://127.0.0.1:" + server.address.port)
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The extra text is spliced in right after taken_at_timestamp, so it must begin with a comma
     * to keep the JSON valid.
     */
    private fun node(id: String, extra: String = ""): String =
        """{"node":{"__typename":"GraphImage","id":"$id","is_video":false,"display_url":"u$id","shortcode":"s$id","edge_media_to_caption":{"edges":[]},"taken_at_timestamp":1$extra}}"""

    @Test
    fun aPartialProfilePageKeepsWhatParsedBeforeTheFault() {
        // Node 2 has no edge_media_to_comment. The assertions expect node 1 to be kept with its
        // count of 4 and nodes 2 and 3 to be dropped, while the user and paging fields still
        // parse.
        answers["/carol/"] = 200 to """{"graphql":{"user":{"full_name":"Carol","username":"carol","profile_pic_url":"p","id":"103",
            "edge_owner_to_timeline_media":{"page_info":{"has_next_page":true,"end_cursor":"12"},"edges":[
            ${node("1", ",\"edge_media_to_comment\":{\"count\":4}")}, ${node("2")}, ${node("3", ",\"edge_media_to_comment\":{\"count\":1}")}]}}}}"""
        val page = InstagramApi().loadUserFeed("carol")
        assertEquals(listOf("carol", "103", "12", true), listOf(page.userName, page.userId, page.endCursor, page.hasNextPage))
        assertEquals(listOf("1"), page.feedItems!!.map { it.id })
        assertEquals(4, page.feedItems!![0].commentCount)
        assertNull(page.feedItems!![0].text)
    }

    @Test
    fun aRefusedRequestGivesEmptyResults() {
        answers["/api/v1/accounts/current_user"] = 403 to """{"message":"login_required"}"""
        answers["/api/v1/feed/reels_tray/"] = 403 to """{"message":"login_required"}"""
        val api = InstagramApi()
        assertNull(api.getCurrentUser().userName)
        assertTrue(api.loadStoryTray().isEmpty())
        assertTrue(api.searchUsers("car").isEmpty())
    }

    @Test
    fun theTrayReadsUserAndOwnerEntriesNewestFirst() {
        // Owner entries have name but no username or full_name. The assertions expect name to
        // become userName with realName null, and entries sorted by latest_reel_media descending:
        // 30, 20, 10 gives tag, c, a.
        answers["/api/v1/feed/reels_tray/"] = 200 to """{"tray":[
            {"latest_reel_media":10,"user":{"pk":1,"username":"a","full_name":"A","profile_pic_url":"pa"}},
            {"latest_reel_media":30,"owner":{"pk":2,"name":"tag","profile_pic_url":"pt"}},
            {"latest_reel_media":20,"user":{"pk":3,"username":"c","full_name":"C","profile_pic_url":"pc"}}]}"""
        val tray = InstagramApi().loadStoryTray()
        assertEquals(listOf("tag", "c", "a"), tray.map { it.userName })
        assertEquals(listOf(null, "C", "A"), tray.map { it.realName })
    }

    @Test
    fun storiesPutImagesBeforeVideosAndAFailedLoadOfAnotherUserGivesNone() {
        // Images should use the first candidate for both path and thumbnail. Videos should take
        // their path from video_versions and their thumbnail from the second candidate: big2/big2
        // versus v1/small1.
        fun item(pk: Int, video: Boolean) = """{"pk":$pk,"user":{"pk":7,"username":"u","full_name":"U"},
            "image_versions2":{"candidates":[{"url":"big$pk"},{"url":"small$pk"}]}""" +
            (if (video) ""","video_versions":[{"url":"v$pk"}],"video_duration":7.5}""" else "}")
        answers["/api/v1/feed/user/7/reel_media/"] = 200 to """{"items":[${item(1, true)},${item(2, false)}]}"""
        val api = InstagramApi()
        val stories = api.loadUserStories("7", null)
        assertEquals(listOf(2L, 1L), stories.map { it.pk })
        assertEquals(listOf("big2", "v1"), stories.map { it.filePath })
        assertEquals(listOf("big2", "small1"), stories.map { it.thumbnailPath })
        assertEquals(listOf(0, 1), stories.map { it.type })
        // User 8 has no answer, so its 404 must give an empty list; user 7's list is checked again
        // to show it was left unchanged.
        assertTrue(api.loadUserStories("8", null).isEmpty())
        assertEquals(listOf(2L, 1L), stories.map { it.pk })
    }

    @Test
    fun aCompressedAnswerIsReadInTheEncodingTheRequestAskedFor() {
        // HttpServer picks the longest matching context, so this handler replaces the root one for
        // this path only.
        server.createContext("/api/v1/accounts/current_user") { exchange ->
            val asked = exchange.requestHeaders.getFirst("Accept-Encoding").orEmpty().split(",").map { it.trim() }
            // This server prefers deflate to gzip, as a server may.
            val encoding = listOf("deflate", "gzip").first { it in asked }
            val body = ByteArrayOutputStream().also { out ->
                (if (encoding == "gzip") GZIPOutputStream(out) else DeflaterOutputStream(out)).use { it.write("""{"user":{"pk":7,"full_name":"U","username":"u","profile_pic_url":"p"}}""".toByteArray()) }
            }.toByteArray()
            exchange.responseHeaders.add("Content-Encoding", encoding)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // If the request asked for neither deflate nor gzip, first() throws in the handler and "u"
        // can never be read back.
        assertEquals("u", InstagramApi().getCurrentUser().userName)
    }

    @Test
    fun restoreSessionReadsTheStoredCookie() {
        // The assertions expect sessionid and ds_user_id to be picked out of this stored cookie
        // string as soon as LoginActivity is created.
        PreferencesStore(RuntimeEnvironment.getApplication()).putString("InstaCookies", "csrftoken=t; ds_user_id=42; sessionid=s3cr3t;")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).create().get()
        assertEquals("s3cr3t", activity.sessionStore!!.sessionId)
        assertEquals("42", activity.sessionStore!!.dsUserId)
    }
}
