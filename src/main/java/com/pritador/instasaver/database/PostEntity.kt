/*
 * Room row in the posts table for one saved post. The default uid of 0 lets Room assign the key on
 * insert.
 */
package com.pritador.instasaver.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "posts")
data class PostEntity(
    val userId: String?,
    val username: String?,
    val fullName: String?,
    val profilePicture: String?,
    val itemId: String?,
    val thumbnailUrl: String?,
    val thumbnailPath: String?,
    val thumbnailFetchId: Int?,
    val text: String?,
    val type: String?,
    @PrimaryKey(autoGenerate = true) val uid: Int = 0
)
