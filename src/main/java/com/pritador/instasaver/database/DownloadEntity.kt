/*
 * Room row in the downloads table for one file of a post, linked through the indexed postId.
 * Deleting a post, or changing its uid, cascades to these rows.
 */
package com.pritador.instasaver.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [Index("postId")],
    tableName = "downloads",
    foreignKeys = [ForeignKey(
        entity = PostEntity::class,
        parentColumns = arrayOf("uid"),
        childColumns = arrayOf("postId"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )]
)
data class DownloadEntity(
    var postId: Long?,
    val sourceUrl: String?,
    val sourcePath: String?,
    val type: String?,
    val fetchRequestId: Int?,
    @PrimaryKey(autoGenerate = true) val uid: Int = 0
)
