/*
 * Runs Room queries on work_resource, listing a user's works newest first, finding ids by user and
 * image path, deleting rows, and inserting rows with REPLACE on conflict.
 */
package com.cydalin.aigc.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WorkResourceDao {
    /**
     * 获取用户下所有工作文档
     */
    @Query("select * from work_resource where userId = :userID order by saveTime desc")
    fun getResourceByUser(userID:Long) : List<WorkResource>

    /**
     * 根据 userId 和 imagePath 查找作品的 ID
     */
    @Query("select id from work_resource where userId = :userID and imagePath = :imagePath")
    fun getPrimaryKeyByUserAndImage(userID: Long, imagePath:String) : List<Long>

    @Delete
    fun delete(vararg item: WorkResource)
    /**
     * REPLACE makes a row with an existing id overwrite the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg items: WorkResource)
}
