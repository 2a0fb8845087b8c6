/*
 * Room access to stored accounts. insertUser skips a row whose key already exists and returns -1
 * in that case. updateUsers matches rows by uid, deleteUser removes one uid, and clearUsers
 * removes every row.
 */
package com.pritador.instasaver.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUser(userEntity: UserEntity): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUsers(users: List<UserEntity?>?)

    @get:Query("SELECT * FROM users")
    val allUsers: List<UserEntity>

    @Query("DELETE FROM users WHERE uid = :userId")
    fun deleteUser(userId: Int?)

    @Query("DELETE FROM users")
    fun clearUsers()
}
