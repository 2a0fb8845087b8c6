/*
 * Room database at schema version 1 holding the users, posts and downloads tables, with DAOs for
 * users and posts.
 */
package com.pritador.instasaver.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [UserEntity::class, PostEntity::class, DownloadEntity::class], version = 1)
abstract class StorySaverDatabase :
    RoomDatabase() {
    abstract val userDao: UserDao
    abstract val postDao: PostDao
}
