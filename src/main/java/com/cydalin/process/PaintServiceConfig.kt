/*
 * Holds one set of request parameters (a required prompt plus optional text, numeric and flag
 * settings) and lets it travel inside an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, since a Parcel is
 * read back positionally. Nullable numbers and booleans are written as an int presence flag,
 * followed by the value only when it exists. equals, hashCode and toString all cover the same
 * twelve fields.
 */
package com.cydalin.process

import android.os.Parcel
import android.os.Parcelable

/**
 * prompt is the only non-null, read-only field. Every other field is a var, so mutating an
 * instance after it is stored in a hash-based collection changes its hashCode.
 */
class PaintServiceConfig(
    val prompt: String,
    var negativePrompt: String?,
    var imageKey: String?,
    var denoisingStrength: Float?,
    var steps: Int?,
    var cfgScale: Float?,
    var scale: String?,
    var samplerIndex: String?,
    var model: Int?,
    var batchSize: Int?,
    var isSuper:Boolean?,
    var isTranslate:Boolean?,
):
    Parcelable,Config() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaintServiceConfig) return false

        if (prompt != other.prompt) return false
        if (negativePrompt != other.negativePrompt) return false
        if (imageKey != other.imageKey) return false
        // Compared through equals(), not IEEE float comparison
        if ((denoisingStrength as Any?) != other.denoisingStrength) return false
        if (steps != other.steps) return false
        // This uses the same boxed comparison as denoisingStrength. NaN equals NaN here and 0.0f
        // differs from -0.0f, which matches what Float.hashCode produces.
        if ((cfgScale as Any?) != other.cfgScale) return false
        if (scale != other.scale) return false
        if (samplerIndex != other.samplerIndex) return false
        if (model != other.model) return false
        if (batchSize != other.batchSize) return false
        if (isSuper != other.isSuper) return false
        if (isTranslate != other.isTranslate) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as result = 31 * result + fieldHash, with null contributing 0. It
        // covers the same fields as equals, so equal objects always hash equally.
        var result = prompt.hashCode()
        result = 31 * result + (negativePrompt?.hashCode() ?: 0)
        result = 31 * result + (imageKey?.hashCode() ?: 0)
        result = 31 * result + (denoisingStrength?.hashCode() ?: 0)
        result = 31 * result + (steps?.hashCode() ?: 0)
        result = 31 * result + (cfgScale?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (samplerIndex?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (batchSize?.hashCode() ?: 0)
        result = 31 * result + (isSuper?.hashCode() ?: 0)
        result = 31 * result + (isTranslate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaintServiceConfig(prompt=$prompt, negativePrompt=$negativePrompt, imageKey=$imageKey, denoisingStrength=$denoisingStrength, steps=$steps, cfgScale=$cfgScale, scale=$scale, samplerIndex=$samplerIndex, model=$model, batchSize=$batchSize, isSuper=$isSuper, isTranslate=$isTranslate)"
    }

    /**
     * Strings go in directly because writeString accepts null. For nullable primitives, steps = 20
     * writes [1, 20] and steps = null writes only [0]. Changing this order without changing
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prompt)
        parcel.writeString(negativePrompt)
        parcel.writeString(imageKey)

        if(denoisingStrength!=null){
            parcel.writeInt(1)
            parcel.writeFloat(denoisingStrength!!)
        }else{
            parcel.writeInt(0)
        }

        if(steps!=null){
            parcel.writeInt(1)
            parcel.writeInt(steps!!)
        }else{
            parcel.writeInt(0)
        }

        if(cfgScale!=null){
            parcel.writeInt(1)
            parcel.writeFloat(cfgScale!!)
        }else{
            parcel.writeInt(0)
        }

        parcel.writeString(scale)
        parcel.writeString(samplerIndex)

        if(model!=null){
            parcel.writeInt(1)
            parcel.writeInt(model!!)
        }else{
            parcel.writeInt(0)
        }

        if(batchSize!=null){
            parcel.writeInt(1)
            parcel.writeInt(batchSize!!)
        }else{
            parcel.writeInt(0)
        }

        if(isSuper!=null){
            parcel.writeInt(1)
            // A Boolean? takes one of three layouts: null writes [0], false writes [1, 0] and true
            // writes [1, 1].
            parcel.writeInt(if(isSuper!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }

        if(isTranslate!=null){
            parcel.writeInt(1)
            parcel.writeInt(if(isTranslate!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaintServiceConfig> {
            // Arguments are evaluated left to right, so each read matches the write order above.
            // When a flag is 0, no value read follows it. The !! on prompt throws if the parcel
            // holds a null string at that position.
            override fun createFromParcel(parcel: Parcel): PaintServiceConfig {
                return PaintServiceConfig(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt()==0) null else parcel.readFloat(),
                    if(parcel.readInt()==0) null else parcel.readInt(),
                    if(parcel.readInt()==0) null else parcel.readFloat(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt()==0) null else parcel.readInt(),
                    if(parcel.readInt()==0) null else parcel.readInt(),
                    if(parcel.readInt()==0) null else parcel.readInt() != 0,
                    if(parcel.readInt()==0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<PaintServiceConfig?> {
                return arrayOfNulls(size)
            }
        }
    }


}
