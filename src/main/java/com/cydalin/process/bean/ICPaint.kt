/*
 * Holds one template resource as parsed by Gson from the serialized names, plus a local directory
 * where its files live, and moves it between components as a Parcelable. A caller sets localPath
 * with ensureLocalPath. After that, layerPath points at config.json inside that directory and
 * isTemplateExist checks that file on disk. Identity rests only on id and resId, so two copies
 * with different prompts or paths still compare equal. writeToParcel and Creator.createFromParcel
 * must keep the same field order, and each nullable Int or Float is written behind a 0/1 presence
 * flag.
 */
package com.cydalin.process.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.util.LanguageUtils
import com.google.gson.annotations.SerializedName
import java.io.File

data class ICPaint(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("resId")
    var resId: Int = 0,
    @SerializedName("resShowName")
    var resShowName: String? = null,
    @SerializedName("subResShowName")
    var subResShowName: String? = null,
    @SerializedName("v1PreviewUrl")
    var v1PreviewUrl: String? = null,
    @SerializedName("packageUrl")
    var packageUrl: String? = null,
    @SerializedName("prompt")
    var prompt: String? = null,
    @SerializedName("negativePrompt")
    var negativePrompt: String? = null,
    @SerializedName("creativity")
    var creativity: Float? = 0F,
    @SerializedName("ratio")
    var ratio: String? = null,
    @SerializedName("textStrength")
    var textStrength: Float = 0F,
    @SerializedName("model")
    var model: Int? = null,
    @SerializedName("sampleIndex")
    var sampleIndex: String? = null,
    @SerializedName("steps")
    var steps: Int? = 0,
    @SerializedName("effectsType")
    var effectsType: String? = null,
    @SerializedName("styleResId")
    var styleResId: Int? = null,
    @SerializedName("extra")
    private var extra: String? = null,
    /** 本地路径 **/
    var localPath: String = "",
) : Parcelable {

    /** 本地名称 **/
    val localShowName: String
        get() {
            // Looks up a "cn" localized name for resShowName. When the lookup returns null or
            // empty, resShowName itself is returned, so it must be non-null in that case.
            val get = LanguageUtils.getLocalizedName("cn", resShowName)
            return if (TextUtils.isEmpty(get)) resShowName!! else get!!
        }

    /** 本地负面指令 **/
    val localNegativePrompt: String
        get() {
            return negativePrompt ?: ""
        }

    /** 本地关键字,prompt **/
    val localPrompt: String?
        get() {
            return prompt
        }

    /** 描述布局文件路径 **/
    val layerPath: String
        get() {
            // Example: localPath ".../template/art/42" gives ".../template/art/42/config.json".
            // With an empty localPath the result is just "/config.json".
            return StringBuilder().append(localPath).append("/config.json").toString()
        }

    /** 文件名:resId **/
    val fileName: String
        get() {
            return "$resId"
        }

    /**
     * True only when both id and resId are -1; either one alone is not enough.
     */
    val isSelfType: Boolean
        get() = id == -1 && resId == -1

    /**
     * Declared outside the constructor, so it is not parceled, compared or printed, and a copy
     * read from a Parcel starts at ResourceState.EMPTY again.
     */
    var mDownloadStatus = ResourceState.EMPTY

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ICPaint> = Creator()
    }

    class Creator : Parcelable.Creator<ICPaint> {
        override fun createFromParcel(parcel: Parcel): ICPaint = ICPaint(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            parcel.readString(),
            parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ICPaint?> = arrayOfNulls(size)
    }

    /** 模板是否存在 **/
    val isTemplateExist: Boolean
        get() = File(layerPath).exists()

    /**
     * Builds the path only when localPath is empty, so an existing path is kept. Example: filesDir
     * "/data/files", groupName "art" and resId 42 give "/data/files/template/art/42". A null
     * groupName returns false before anything is assigned.
     */
    fun ensureLocalPath(context: Context, groupName: String?): Boolean {
        if (localPath.isEmpty()) {
            localPath = StringBuilder(context.filesDir.absolutePath).append("/template/")
                .append(groupName ?: return false).append('/').append(resId).toString()
        }
        return localPath.isNotEmpty()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = when (other) {
        is ICPaint -> (id == other.id && resId == other.resId)
        else -> super.equals(other)
    }

    /**
     * Uses the same two fields as equals, so equal objects share a hash; id 2 and resId 5 give 2 *
     * 31 + 5 = 67.
     */
    override fun hashCode(): Int = id * 31 + resId

    override fun toString(): String = StringBuilder("ICPaint(id=").append(id).append(", resId=").append(resId).append(", resShowName=").append(resShowName).append(", subResShowName=").append(subResShowName).append(", v1PreviewUrl=").append(v1PreviewUrl).append(", packageUrl=").append(packageUrl).append(", prompt=").append(prompt).append(", negativePrompt=").append(negativePrompt).append(", creativity=").append(creativity).append(", ratio=").append(ratio).append(", textStrength=").append(textStrength).append(", model=").append(model).append(", sampleIndex=").append(sampleIndex).append(", steps=").append(steps).append(", effectsType=").append(effectsType).append(", styleResId=").append(styleResId).append(", extra=").append(extra).append(", localPath=").append(localPath).append(')').toString()

    /**
     * The order here is the wire format that Creator reads back, so adding or moving a field needs
     * the same change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(resId)
        parcel.writeString(resShowName)
        parcel.writeString(subResShowName)
        parcel.writeString(v1PreviewUrl)
        parcel.writeString(packageUrl)
        parcel.writeString(prompt)
        parcel.writeString(negativePrompt)
        // A 0 flag marks null and no value follows it; the reader checks the flag before it reads
        // the Float.
        if (creativity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(creativity!!)
        }
        parcel.writeString(ratio)
        // textStrength is non-null, so it is written without a flag.
        parcel.writeFloat(textStrength)
        if (model == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(model!!)
        }
        parcel.writeString(sampleIndex)
        if (steps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(steps!!)
        }
        parcel.writeString(effectsType)
        if (styleResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(styleResId!!)
        }
        parcel.writeString(extra)
        // localPath is never null, which lets the reader unwrap it with !!.
        parcel.writeString(localPath)
    }
}
