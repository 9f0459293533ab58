/*
 * Describes a saved work as a Room row in work_resource, whose files live under rootPath with
 * settings stored as JSON in rootPath/property.json. updateProperty writes that JSON, takes the
 * aspect ratio and the image path from the first image, and saves the row. getProperty and
 * fillInfoWhenStickFigure read the JSON back into result. isStickFigureType only gives true once
 * result has been filled.
 */
package com.cydalin.aigc.data

import app.util.GsonUtils
import android.content.Context
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.cydalin.aigc.pages.stickfigure.Result
import app.core.AppContext
import app.util.FileUtils2
import app.util.ActivityUtils2
import java.io.File
import java.io.Serializable

@Entity(tableName = "work_resource")
open class WorkResource: Serializable {
    @PrimaryKey(autoGenerate = true)
    var id = 0L

    var userId = 0L

    // 种类，默认为 1
    var category = 1

    var rootPath = ""

    var imagePath = ""

    var saveTime = 0L

    // 配置路径，实际路径由 getConfigPath() 根据 rootPath 生成
    @Ignore
    private var configPath = ""

    var ratio = 0.0f

    constructor()

    /**
     * 获取（火柴人的）属性值
     * 属性值在 /property.json 中
     */
    @Ignore
    @Transient
    var result:Result? = null

    /**
     * Builds the path from rootPath on each call, so it follows any change to rootPath.
     */
    fun getConfigPath() : String {
        return "$rootPath/property.json"
    }


    /**
     * The directory is removed before the row, so a failing file delete leaves the row in place.
     */
    fun delete(context: Context) {
        // 清理文件
        FileUtils2.deleteRecursively(File(rootPath))
        AppDatabase.getInstance(context).workResourceDao().delete(this)
    }

    fun insert(context: Context) {
        AppDatabase.getInstance(context).workResourceDao().insert(this)
    }

    /**
     * With the DAO's REPLACE strategy, a nonzero id overwrites the existing row, while id 0 lets
     * Room generate a new one.
     */
    fun update(context: Context) {
        insert(context)
    }

    /**
     * Returns null when the file cannot be read as text.
     */
    fun getProperty() : Result? {

        val json = FileUtils2.readText(AppContext.context, getConfigPath())
            ?.toString() ?: return null

        return GsonUtils.fromJson(json, Result::class.java)
    }

    /**
     * 视为是 火柴人workResource，则填充火柴人内容
     */
    fun fillInfoWhenStickFigure() {
        // Keeps an existing result, otherwise loads it from disk, and leaves it null if nothing is
        // found.
        result = result ?: getProperty() ?: return
    }

    fun updateProperty(context: Context, result: Result?, singleFileUpdate: Boolean = false) {
        result ?: return

        File(rootPath).mkdirs()

        // 将配置信息重新写入到模板保存 property.json 中
        GsonUtils.toJson(result).let { FileUtils2.writeText(it, getConfigPath()) }

        // 更新和保存图片信息
        result.images?.takeIf { it.isNotEmpty() }?.apply {
            val imagePathStr = first()
            val rect = ActivityUtils2.getImageBounds(imagePathStr)
            // For example, a 1080 by 1920 image gives 0.5625.
            ratio = rect.width() * 1F / rect.height()
            if (!singleFileUpdate) this@WorkResource.imagePath = imagePathStr
        }

        if (singleFileUpdate) {
            return
        }

        // 存数据库
        with(AppDatabase.getInstance(context).workResourceDao()) {
            insert(this@WorkResource)
            if (this@WorkResource.id == 0L)
                // insert returns nothing, so a new row's id is found by userId and imagePath,
                // taking the first match.
                this@WorkResource.id = this.getPrimaryKeyByUserAndImage(this@WorkResource.userId, this@WorkResource.imagePath).firstOrNull() ?: 0L
        }
    }

    // 位于火柴人工作区内且绘制类型为 4 时视为火柴人作品
    fun isStickFigureType(): Boolean{
        return rootPath.startsWith(AppContext.stickFigureWorkspace)
            && (result?.paintConfig?.groupName == 4)
    }

    companion object {
        /**
         * Returns the absolute form of the given path followed by /property.json.
         */
        fun getStickFigureWorkspace(imagePath:String) : String {
            File(imagePath).also {
                return "${it.absolutePath}/property.json"
            }
        }
    }
}
