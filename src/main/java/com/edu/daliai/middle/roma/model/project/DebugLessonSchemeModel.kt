/*
 * Holds the parameters of a lesson debug route (room id, live flag, exact room type and id, plus
 * optional extra string parameters) and lets them be carried in an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel share one positional layout: three required strings around a
 * boolean stored as an int, then a map-presence flag, its size and key/value pairs. The path
 * property always reports the fixed PATH constant.
 */
package com.edu.daliai.middle.roma.model.project

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName

data class DebugLessonSchemeModel constructor(
    @SerializedName("room_id")
    @Required
    val roomId: String,
    @SerializedName("is_live")
    @Required
    val isLive: Boolean = false,
    @SerializedName("exact_room_type")
    @Required
    val exactRoomType: String,
    @SerializedName("exact_room_id")
    @Required
    val exactRoomId: String,
    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null
) : Parcelable, BrowserModel {
    companion object {
        const val PATH = "//course/lesson_debug"

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<DebugLessonSchemeModel> {
                override fun createFromParcel(source: Parcel): DebugLessonSchemeModel {
                    // roomId, exactRoomType and exactRoomId are non-null when written, so these
                    // forced reads hold for parcels produced by writeToParcel.
                    val roomId = source.readString()!!
                    // The writer stores 1 or 0; any non-zero value reads back as true.
                    val isLive = source.readInt() != 0
                    val exactRoomType = source.readString()!!
                    val exactRoomId = source.readString()!!
                    // A flag of 0 means the map was null; otherwise a size n follows, then n
                    // key/value strings in pairs.
                    val schemaExtraParams = if (source.readInt() != 0) {
                        val schemaExtraParamsSize = source.readInt()
                        // LinkedHashMap keeps pairs in their written order.
                        val tempMap = LinkedHashMap<String?, String?>(schemaExtraParamsSize)
                        repeat(schemaExtraParamsSize) {
                            val key = source.readString()
                            val value = source.readString()
                            tempMap[key] = value
                        }
                        // Entries are kept as read, null keys or values included.
                        @Suppress("UNCHECKED_CAST")
                        tempMap as Map<String, String>
                    } else {
                        null
                    }
                    // Arguments are passed by position, so their order must follow the
                    // constructor's declaration order.
                    return DebugLessonSchemeModel(
                        roomId,
                        isLive,
                        exactRoomType,
                        exactRoomId,
                        schemaExtraParams
                    )
                }

                override fun newArray(size: Int): Array<DebugLessonSchemeModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override val path: String
        get() = PATH

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here has a matching read in createFromParcel in the same position; reordering
     * either side shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roomId)
        // Parcel has no boolean write used here, so true becomes 1 and false 0.
        dest.writeInt(if (isLive) 1 else 0)
        dest.writeString(exactRoomType)
        dest.writeString(exactRoomId)
        // A local copy lets the nullable var property be smart-cast inside the branch.
        val schemaExtraParams = schemaExtraParams
        if (schemaExtraParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(schemaExtraParams.size)
            for ((key, value) in schemaExtraParams) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }
}
