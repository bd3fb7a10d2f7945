/*
 * Carries the parameters for the homework route. These are two required identifiers, an optional
 * index and an optional string map, read by Gson through the serialized names. The class acts as a
 * BrowserModel whose path is the fixed PATH. The same fields travel through a Parcel, where
 * writeToParcel and LessonHomeworkCreator must handle them in exactly the same order: keciId,
 * aiWareId, keciIdx, then the map block. Changing the field list means changing both sides and
 * hashCode together.
 */
package com.edu.daliai.middle.roma.model.airoom

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName

data class LessonHomeworkModel(@SerializedName("keci_id")
                               @Required
                               val keciId: String,
                               @SerializedName("ai_ware_id")
                               @Required
                               val aiWareId: String,
                               @SerializedName("keci_idx")
                               val keciIdx: String?,
                               @SerializedName("schema_extra_params")
                               var schemaExtraParams: Map<String, String>? = null
) : Parcelable, BrowserModel {
    override val path: String
        get() = PATH

    /**
     * The order of these writes is the layout the creator reads back, so a null keciIdx is still
     * written as a null string to keep its slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keciId)
        parcel.writeString(aiWareId)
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
     * Folds each field with the 31 multiplier, with nullable fields counting as 0, so it covers
     * the same fields the data class equals compares.
     */
    override fun hashCode(): Int {
        var result = keciId.hashCode()
        result = 31 * result + aiWareId.hashCode()
        result = 31 * result + (keciIdx?.hashCode() ?: 0)
        result = 31 * result + (schemaExtraParams?.hashCode() ?: 0)
        return result
    }

    class LessonHomeworkCreator : Parcelable.Creator<LessonHomeworkModel> {
        override fun createFromParcel(source: Parcel): LessonHomeworkModel {
            return LessonHomeworkModel(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.run {
                    // Flag 0 means the map was null. An empty map is written as 1 then 0, so it
                    // comes back as an empty map rather than null.
                    if (readInt() != 0) {
                        val tmpMap = mutableMapOf<String, String>()
                        var size = readInt()
                        while (size != 0) {
                            // The key is read before the value, matching the writer, because the
                            // index of the set call is evaluated before the assigned value.
                            tmpMap[readString()!!] = readString()!!
                            size--
                        }
                        tmpMap
                    } else null
                }
            )
        }

        override fun newArray(size: Int): Array<LessonHomeworkModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val PATH = "//course/homework"

        @JvmField
        val CREATOR: Parcelable.Creator<LessonHomeworkModel> = LessonHomeworkCreator()
    }
}
