/*
 * Room access to saved posts. insertPost returns the new row id, which becomes the postId of its
 * downloads. getPostWithDownloads returns a post with its files, or null when no uid matches.
 */
package com.pritador.instasaver.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import java.util.ArrayList

@Dao
interface PostDao {
    @Insert
    fun insertPost(post: PostEntity): Long

    @Insert
    fun insertDownloads(downloads: ArrayList<DownloadEntity?>?)

    @Query("SELECT * FROM posts WHERE uid = :postId")
    fun getPostWithDownloads(postId: Int): PostWithDownloadsEntity?

    @Query("SELECT * FROM posts")
    fun getAllPosts(): List<PostEntity>

    @Delete
    fun deletePost(post: PostEntity)

    @Delete
    fun deleteDownloads(downloads: List<DownloadEntity>)
}
