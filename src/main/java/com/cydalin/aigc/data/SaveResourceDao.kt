/*
 * Room queries for save_resources. insert replaces any row with the same saveImgPath, and delete
 * matches rows by that key.
 */
package com.cydalin.aigc.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SaveResourceDao {
    /**
     * Tallest images come first; rows with equal ratio are ordered newest first.
     */
    @Query("SELECT * FROM save_resources ORDER BY ratio DESC , saveTime DESC")
    fun getResources(): List<SaveResource>

    /**
     * 根据当前用户查询作品
     */
    @Query("SELECT * FROM save_resources WHERE userId = :userID OR userId IS NULL ORDER BY saveTime DESC")
    fun getResourceByUser(userID: Long): List<SaveResource>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg items: SaveResource)

    @Delete
    fun delete(vararg item: SaveResource)
}
