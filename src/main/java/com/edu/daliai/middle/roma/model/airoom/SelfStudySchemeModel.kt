/*
 * Holds the route parameters for the lesson self-study page and passes them between Android
 * components as a Parcelable. JSON keys come from the SerializedName annotations, and path always
 * returns the PATH constant. writeToParcel and SelfStudyCreator share one field order: four
 * strings, then a map flag, a count and key/value pairs.
 */
package com.edu.daliai.middle.roma.model.airoom

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName

/**
 * path：//course/lessonSelfStudy
 */
data class SelfStudySchemeModel(
    @Required
    @SerializedName("room_id")
    val roomId: String,
    @Required
    @SerializedName("ai_ware_id")
    val aiWareId: String,
    @SerializedName("keci_id")
    val keciId: String?,
    @SerializedName("keci_idx")
    val keciIdx: String?,
    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null
) : Parcelable, BrowserModel {
    override val path: String
        get() = PATH

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelfStudySchemeModel> = SelfStudyCreator()
        const val PATH = "//course/lessonSelfStudy"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(roomId)
            writeString(aiWareId)
            writeString(keciId)
            writeString(keciIdx)
            // The 1/0 flag keeps null apart from empty: null writes 0, an empty map writes 1, 0,
            // and {"a":"b"} writes 1, 1, "a", "b".
            if (this@SelfStudySchemeModel.schemaExtraParams != null) {
                this.writeInt(1)
                this.writeInt(this@SelfStudySchemeModel.schemaExtraParams!!.size)
                for ((key, value) in this@SelfStudySchemeModel.schemaExtraParams!!) {
                    writeString(key)
                    writeString(value)
                }
            } else {
                writeInt(0)
            }
        }
    }
    class SelfStudyCreator : Parcelable.Creator<SelfStudySchemeModel> {
        override fun createFromParcel(parcel: Parcel): SelfStudySchemeModel {
            // Reads must match the writer's order; a null roomId or aiWareId throws here through
            // the non-null assertion.
            val roomId = parcel.readString()!!
            val aiWareId = parcel.readString()!!
            val keciId = parcel.readString()
            val keciIdx = parcel.readString()
            var schemaParams: MutableMap<String, String>? = null
            if (parcel.readInt() != 0) {
                schemaParams = mutableMapOf()
                // The count is read once when the range is built. Each pass reads one key and one
                // value, so a dropped null pair still keeps later reads aligned.
                for (i in 0 until parcel.readInt()) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    if (key != null && value != null) {
                        schemaParams[key] = value
                    }
                }
            }
            return SelfStudySchemeModel(roomId, aiWareId, keciId, keciIdx, schemaParams)
        }

        override fun newArray(size: Int): Array<SelfStudySchemeModel?> {
            return arrayOfNulls(size)
        }
    }
}
