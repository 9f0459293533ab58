package com.cydalin.aigc.data

/**
 * Several rows may share user and image; callers use the first id.
 */
interface WorkResourceDao {
    /**
     * 获取用户下所有工作文档
     */
    fun getResourceByUser(userID:Long) : List<WorkResource>

    /**
     * 根据 userId 和 imagePath 查找作品的 ID
     */
    fun getPrimaryKeyByUserAndImage(userID: Long, imagePath:String) : List<Long>

    fun delete(vararg item: WorkResource)
    fun insert(vararg items: WorkResource)
}
