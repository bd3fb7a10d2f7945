/*
 * Carries the parameters for the lesson route: a required room id, optional keci fields and an
 * optional string map. Gson maps them from JSON by their serialized names, and the class exposes
 * PATH as its BrowserModel path. Parceling writes roomId, keciId, keciIdx and then a flagged map
 * block. LessonSchemeCreator reads them back in that same order, so the two sides must change
 * together.
 */
package com.edu.daliai.middle.roma.model.airoom

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName

data class LessonSchemeModel(
    @Required
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("keci_id")
    val keciId: String?,
    @SerializedName("keci_idx")
    val keciIdx: String?,
    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null
) : Parcelable, BrowserModel {

    override val path: String
        get() = PATH

    /**
     * For example, roomId "r1" with null keci fields and map {"k":"v"} becomes the strings r1,
     * null, null, then the ints 1 and 1, then the strings k and v.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeString(keciId)
        parcel.writeString(keciIdx)
        // A flag marks whether the map is present, followed by its size and entries
        schemaExtraParams?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null fields contribute 0, so a model with only roomId set hashes as roomId.hashCode()
     * multiplied by 31 three times.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + (keciId?.hashCode() ?: 0)
        result = 31 * result + (keciIdx?.hashCode() ?: 0)
        result = 31 * result + (schemaExtraParams?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val PATH = "//course/lesson"

        @JvmField
        val CREATOR: Parcelable.Creator<LessonSchemeModel> = LessonSchemeCreator()
    }

    class LessonSchemeCreator : Parcelable.Creator<LessonSchemeModel> {
        override fun createFromParcel(source: Parcel): LessonSchemeModel {
            // roomId is non-null in the constructor, so its read is asserted, while the two keci
            // reads may return null.
            return LessonSchemeModel(
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.run {
                    if (readInt() != 0) {
                        val tmpMap = mutableMapOf<String, String>()
                        // size counts down to zero, reading one key-value pair per pass. A size of
                        // 0 skips the loop and yields an empty map.
                        var size = readInt()
                        while (size != 0) {
                            tmpMap[readString()!!] = readString()!!
                            size--
                        }
                        tmpMap
                    } else null
                }
            )
        }

        override fun newArray(size: Int): Array<LessonSchemeModel?> {
            return arrayOfNulls(size)
        }
    }
}
