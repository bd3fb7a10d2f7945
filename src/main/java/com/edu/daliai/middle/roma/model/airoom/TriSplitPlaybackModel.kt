/*
 * Holds the replay id and extra parameters for the lesson tri-split playback page and passes them
 * between Android components as a Parcelable. path reports the PATH constant. The parcel layout is
 * the replay id string, then a map flag of 1 or 0, and when the flag is 1, a count followed by
 * key/value string pairs that TriSplitCreator reads back in the same order.
 */
package com.edu.daliai.middle.roma.model.airoom

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName

/**
 * path：//course/lessonTriPlayback
 */
data class TriSplitPlaybackModel(
    @Required
    @SerializedName("exact_room_id")
    val exactRoomId: String, // 回放id
    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null
) : Parcelable, BrowserModel {
    override val path: String
        get() = PATH

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TriSplitPlaybackModel> = TriSplitCreator()
        const val PATH = "//course/lessonTriPlayback"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(exactRoomId)
            // Writing 0 for a null map and 1 plus the size otherwise lets the reader return null
            // for null and an empty map for empty.
            if (this@TriSplitPlaybackModel.schemaExtraParams != null) {
                this.writeInt(1)
                this.writeInt(this@TriSplitPlaybackModel.schemaExtraParams!!.size)
                for ((key, value) in this@TriSplitPlaybackModel.schemaExtraParams!!) {
                    writeString(key)
                    writeString(value)
                }
            } else {
                writeInt(0)
            }
        }
    }
    class TriSplitCreator : Parcelable.Creator<TriSplitPlaybackModel> {
        override fun createFromParcel(parcel: Parcel): TriSplitPlaybackModel {
            // A null replay id in the parcel throws here, since the constructor needs a non-null
            // String.
            val exactRoomId = parcel.readString()!!
            var schemaParams: MutableMap<String, String>? = null
            if (parcel.readInt() != 0) {
                schemaParams = mutableMapOf()
                // The range end is read once; with a count of 2 the loop reads four strings and
                // skips any pair with a null side.
                for (i in 0 until parcel.readInt()) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    if (key != null && value != null) {
                        schemaParams[key] = value
                    }
                }
            }
            return TriSplitPlaybackModel(exactRoomId, schemaParams)
        }

        override fun newArray(size: Int): Array<TriSplitPlaybackModel?> {
           return arrayOfNulls(size)
        }
    }
}
