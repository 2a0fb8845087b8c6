/*
 * Tests sharing and reposting saved media through the system chooser. offered waits for the next
 * started activity and checks that it is a chooser wrapping an ACTION_SEND intent. It also checks
 * that the intent's stream names the app's FileProvider authority, and queries that Uri for the
 * file's name and size. file builds the same pair from the name and the length of served(name).
 * Each test compares type, caption, target package and that pair.
 */
package com.pritador.instasaver

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.DownloadedFilesFragment
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Sharing and reposting from the Timeline (BaseActivity.sharePost) and from the Downloads tab. */
class ShareTest : SavingTestBase() {
    /** Starts the app's FileProvider, which the tests query for the shared file. */
    @Before
    fun startFileProvider() {
        // Without registering the provider, Robolectric's content resolver would find nothing for
        // the stream's authority and the query in offered would fail.
        Robolectric.setupContentProvider(FileProvider::class.java)
    }

    /** The share the chooser offered: its type, text and package, and the name and size of the file its stream names through the app's FileProvider. */
    private fun offered(main: MainActivity): List<Any?> {
        AppHost.waitFor { shadowOf(main.application).peekNextStartedActivity() != null }
        // nextStartedActivity also removes the intent, so a second offered call reads the next
        // share, not this one.
        val chooser = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.mango.storysaver.instant.provider", stream.authority)
        // With no projection FileProvider answers with the display name and size columns, so
        // column 0 is the file name and column 1 its length in bytes; use closes the cursor.
        val file = main.contentResolver.query(stream, null, null, null, null)!!.use { it.moveToFirst(); listOf(it.getString(0), it.getLong(1)) }
        return listOf(share.type, share.getStringExtra(Intent.EXTRA_TEXT), share.`package`) + file
    }

    private fun file(name: String) = listOf(name, served(name).size.toLong())

    @Test
    fun sharingATimelinePostDownloadsItThenOffersItWithItsCaption() {
        val main = signInToSave()
        downloadFromTimeline(main, 0, R.id.img_share)
        // A null package leaves the choice of app open; position 0 is the post captioned Post
        // Cp14, saved as p3014.png.
        assertEquals(listOf("image/*", "Post Cp14", null) + file("p3014.png"), offered(main))
    }

    @Test
    fun aRepostWaitingForItsDownloadStaysLimitedToInstagram() {
        val main = signInToSave()
        downloadFromTimeline(main, 5, R.id.img_zf)
        // Position 5 is the feed's video post, and img_zf is the repost button, whose intent names
        // the Instagram package.
        assertEquals(listOf("video/*", "A video post", "com.instagram.android") + file("p3010v.mp4"), offered(main))
    }

    @Test
    fun theDownloadsTabSharesAndRepostsASavedSidecar() {
        val main = signInToSave()
        main.downloadFile(sidecar(main), false, null)
        completed()
        val downloads = fragment<DownloadedFilesFragment>(main).requireView()
        val saved = row(downloads.findViewById<RecyclerView>(R.id.userListRecyclerView), 0)
        saved.findViewById<View>(R.id.btn_share).performClick()
        // The sidecar is row 0 of the Downloads tab, and its picture p30051.png is what both
        // buttons offer, with the sidecar's caption.
        assertEquals(listOf("image/*", "A sidecar: a picture and a video", null) + file("p30051.png"), offered(main))
        AppHost.settle()
        saved.findViewById<View>(R.id.btn_repost).performClick()
        assertEquals(listOf("image/*", "A sidecar: a picture and a video", "com.instagram.android") + file("p30051.png"), offered(main))
    }
}
