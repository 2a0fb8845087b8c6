/*
 * Room row in the users table for one account and its session values. JvmName makes the flag's JVM
 * getter getIsDefault instead of isDefault.
 */
package com.pritador.instasaver.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class UserEntity(
    val userId: String?,
    val username: String?,
    val fullName: String?,
    val profilePicture: String?,
    val dsUserId: String?,
    val sessionId: String?,
    val cookie: String?,
    @get:JvmName("getIsDefault")
    var isDefault: Boolean?,
    @PrimaryKey(autoGenerate = true) val uid: Int = 0
)
