/*
 * Opens StorySaverDatabase under the same file name twice, writing posts and their downloads
 * through the first connection and then reading and deleting through the second. Because Room
 * refuses queries on the main thread, the test body runs inside offMain. It checks three things:
 * the order of getAllPosts, that getPostWithDownloads returns exactly one post's downloads, and
 * that deleting one post leaves the other post's rows alone.
 */
package com.pritador.instasaver

import androidx.room.Room
import com.pritador.instasaver.database.DownloadEntity
import com.pritador.instasaver.database.PostEntity
import com.pritador.instasaver.database.StorySaverDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The Room database the downloads rest on: StorySaverDatabase's PostDao, opened as BaseActivity opens it. */
class DatabaseTest : AppTestBase() {
    /**
     * Each call builds a new connection to the same "story-saver-db" file, so rows written and
     * closed by one connection are read back by the next.
     */
    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), StorySaverDatabase::class.java, "story-saver-db").build()

    /** Writes a post and its downloads of [files] as BaseActivity.downloadFile does; returns the post's uid. */
    private fun StorySaverDatabase.save(item: String, vararg files: String): Int {
        // insertPost returns the new row's uid, which becomes each download's postId. The
        // download's last argument is its index among the files, so files "a" and "b" get 0 and 1.
        val uid = postDao.insertPost(PostEntity("103", "carol.c", "Carol Carter", "pic", item, "t$item", "/thumb/$item", 7, "Post $item", "GraphSidecar"))
        postDao.insertDownloads(ArrayList(files.mapIndexed { i, f -> DownloadEntity(uid, "url/$f", "/media/$f", "GraphImage", i) }))
        return uid.toInt()
    }

    @Test
    fun postsComeNewestFirstWithTheirOwnDownloadsAndAreDeletedAlone() = offMain {
        // The first connection is closed only after both saves, so every read below goes through
        // the second connection.
        val (first, second) = open().run { listOf(save("1", "a", "b"), save("2", "c")).also { close() } }
        val posts = open().postDao
        // Post "2" was saved after "1" and comes first, so the list runs newest first.
        assertEquals(listOf("2", "1"), posts.getAllPosts().map { it.itemId })
        val saved = posts.getPostWithDownloads(first)!!
        assertEquals(PostEntity("103", "carol.c", "Carol Carter", "pic", "1", "t1", "/thumb/1", 7, "Post 1", "GraphSidecar", first), saved.post)
        // The trailing 1 and 2 are the download ids this test's database gave, in insertion order.
        assertEquals(listOf(DownloadEntity(first.toLong(), "url/a", "/media/a", "GraphImage", 0, 1), DownloadEntity(first.toLong(), "url/b", "/media/b", "GraphImage", 1, 2)), saved.downloads)
        // second + 1 is a uid not yet used, so the lookup yields null.
        assertNull(posts.getPostWithDownloads(second + 1))
        posts.deleteDownloads(saved.downloads)
        posts.deletePost(saved.post)
        assertEquals(listOf("2"), posts.getAllPosts().map { it.itemId })
        assertNull(posts.getPostWithDownloads(first))
        // The second post's download survives deleting the first post.
        assertEquals(listOf("/media/c"), posts.getPostWithDownloads(second)!!.downloads.map { it.sourcePath })
    }
}
