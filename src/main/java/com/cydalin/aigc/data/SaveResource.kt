/*
 * A Room row in save_resources for one generated image, keyed by its saved path, that also
 * inserts, deletes and updates itself through AppDatabase's singleton DAO. A row counts as a
 * line-drawing work when saveImgPath contains AppContext.stickFigureWorkspace. For such rows, a
 * Result is kept as JSON in property.json under saveImgPath. It is loaded lazily into the
 * transient result field and rewritten by updateProperty, which also recomputes ratio.
 */
package com.cydalin.aigc.data

import app.util.GsonUtils
import app.util.ActivityUtils2
import android.content.Context
import android.graphics.Rect
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.cydalin.aigc.pages.stickfigure.Result
import app.core.AppContext
import app.util.FileUtils2
import java.io.File
import java.io.Serializable

/**
 * 生成图片的保存结果
 *
 * @property saveImgPath 保存的图片路径
 * @property ratio 图片的高宽比
 * @property userId 用户id
 * @property saveTime 保存时间
 * @property text 用户的提示词
 * @property createRatio 生成的图片比率
 * @property style 生成图片使用的样式
 * @property sourceImagePath 源图片路径
 * @property strength 强度
 * @property maskPath 蒙版图片的路径
 */
@Entity(tableName = "save_resources")
data class SaveResource @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "saveImgPath")
    var saveImgPath: String,
    @ColumnInfo(name = "ratio")
    var ratio: Float,
    @ColumnInfo(name = "userId")
    var userId: Long?,
    @ColumnInfo(name = "saveTime")
    var saveTime: Long,
    @ColumnInfo(name = "text")
    var text: String?,
    @ColumnInfo(name = "createRatio")
    var createRatio: String?,
    @ColumnInfo(name = "style")
    var style: String?,
    @ColumnInfo(name = "sourceImagePath")
    var sourceImagePath: String?,
    @ColumnInfo(name = "strength")
    var strength: Float,
    @ColumnInfo(name = "maskPath")
    var maskPath: String?,
    /**
     * 是否选中作为handle
     */
    @Ignore
    var isSelectedToHandle: Boolean = false,
) : Serializable {


    /**
     * Line-drawing works show sourceImagePath, or an empty string when it is null. Other works
     * show saveImgPath.
     */
    fun getImagePath(): String {
        return if (isStickFigureType()) sourceImagePath ?: "" else saveImgPath
    }


    /**
     * Not stored in the table and skipped by Java serialization, so it is null after each load
     * until fillInfoWhenStickFigure sets it.
     */
    @Ignore
    @Transient
    var result: Result? = null

    /**
     * Removes the files at saveImgPath first, then deletes the row matched by its primary key.
     */
    fun delete(context: Context) {
        val file = File(saveImgPath)
        FileUtils2.deleteRecursively(file)
        AppDatabase.getInstance(context).saveResourceDao().delete(this)
    }

    /**
     * insert replaces on a saveImgPath conflict, so calling it again overwrites the existing row.
     */
    fun update(context: Context) {
        insert(context)
    }

    fun insert(context: Context) {
        AppDatabase.getInstance(context).saveResourceDao().insert(this)
    }

    /**
     * 线稿成图片时加载其属性
     */
    fun fillInfoWhenStickFigure() {
        if (isStickFigureType()) {
            // Reads the JSON file only while result is null; later calls keep the cached Result.
            result = result ?: getProperty()
        }
    }

    /**
     * 判断是否是线稿成图片
     */
    fun isStickFigureType(): Boolean {
        return saveImgPath.contains(AppContext.stickFigureWorkspace)
    }

    /**
     * 更新或插入作品信息
     */
    fun updateProperty(context: Context, result: Result?) {
        if (result == null) return
        val json = GsonUtils.toJson(result)
        if (json != null) {
            FileUtils2.writeText(json, getStickFigureWorkspace(saveImgPath))
        }
        // 计算ratio
        val rect: Rect = ActivityUtils2.getImageBounds(result.images.first())
        // Height over width of the first image: 1024 high by 512 wide gives 2.0. result.images
        // must not be empty.
        ratio = rect.height() * 1f / rect.width()
        AppDatabase.getInstance(context).saveResourceDao().insert(this)
    }

    /**
     * 读取线稿成图片的属性
     */
    fun getProperty(): Result? {
        val file = FileUtils2.readText(AppContext.context, getStickFigureWorkspace(saveImgPath))
        return GsonUtils.fromJson(file.toString(), Result::class.java)
    }

    companion object {
        /**
         * 获取线稿成图片的工作区间
         */
        fun getStickFigureWorkspace(imagePath: String): String {
            // Treats the image path as a folder, so "/x/work1" gives "/x/work1/property.json".
            return "${File(imagePath).absolutePath}/property.json"
        }
    }


}
