/*
 * Query result pairing a post's columns with every download whose postId equals its uid.
 */
package com.pritador.instasaver.database

import androidx.room.Embedded
import androidx.room.Relation

data class PostWithDownloadsEntity(
    @field:Embedded val post: PostEntity,
    @field:Relation(
        parentColumn = "uid",
        entityColumn = "postId"
    ) val downloads: List<DownloadEntity>
)
