/*
 * Holds a drawing's config with its image history and masks, and parcels them in a fixed field
 * order. addImage puts newer images at the front, so the last entry stays the oldest, which
 * isRawImage and originPaintConfig treat as the original. originPaintConfig and
 * getSelectPaintConfig set imagePath on the same PaintConfig they return.
 */
package com.cydalin.aigc.pages.stickfigure

import android.os.Parcel
import android.os.Parcelable
import com.cydalin.process.PaintConfig
import java.io.File

/**
 * <pre>
 *     desc   :稿件状态数据
 * </pre>
 */
data class Result(
    val paintConfig: PaintConfig,
    val images: MutableList<String>,
    val masks: MutableList<String> = mutableListOf(),//涂抹遮罩图
) : Parcelable {
    constructor(paintConfig: PaintConfig, imagePath: String) : this(paintConfig, arrayListOf(imagePath))
    //添加涂抹的图片缓存
    fun addImage(imagePath: String) {
        // Either branch leaves the newest image at index 0.
        if (images.isEmpty()){
            images.add(imagePath)
        }else{
            images.add(0, imagePath)
        }
    }

    fun getImageRatio():Float{
        // Any ratio not listed falls back to 3:4 (0.75); e.g. "16:9" yields about 1.778.
        return when (paintConfig.ratio) {
            "1:1" -> { 1.0F }
            "4:3" -> { 4.0F/3.0F }
            "16:9" -> { 16.0F/9.0F }
            "9:16" -> { 9.0F/16.0F }
            else -> { 3.0F/4.0F }//3_4
        }
    }

    val originPaintConfig: PaintConfig
        get() {
            return paintConfig.apply {
                if (images.isNotEmpty()){
                    imagePath = images.last()
                }
            }
        }

    fun getSelectPaintConfig(path:String): PaintConfig {
        return paintConfig.apply {
            imagePath = path
        }
    }

    //1检查是否是原始图------------
    // The input is the oldest image, which addImage keeps last.
    fun isRawImage(imagePath: String): Boolean {
        // True for the oldest history entry or for any path whose file name is 0.jpg.
        return images.lastOrNull()?:"" == imagePath || File(imagePath).name == "0.jpg"
    }
    //2删除图片
    fun removeImage(imagePath: String) {
        //原图不删除
        if (images.size==1){
            // The last remaining image is kept, so this method never empties a non-empty history.
            return
        }
        images.remove(imagePath)
    }


    //========打包传输数据======================================
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Write order must match createFromParcel's reads: config, images, masks.
            writeParcelable(paintConfig, flags)
            writeStringList(images)
            writeStringList(masks)
        }
    }

    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result = with(parcel) {
            Result(
                paintConfig = readParcelable(Result::class.java.classLoader)!!,
                images = createStringArrayList()!!,
                masks = createStringArrayList()!!
            )
        }
        override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
    }
}
