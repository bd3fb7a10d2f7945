/*
 * Carries the parameters for the playback route. These are required room and ware ids, an optional
 * start second, optional keci fields and an optional string map, named for Gson and exposing PATH
 * through BrowserModel. writeToParcel and PlaybackSchemeCreator share one layout: strings for the
 * ids, a flag-and-long block for initSec, strings for the keci fields, and a flagged map block.
 * Both sides must keep that order.
 */
package com.edu.daliai.middle.roma.model.airoom

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName

data class PlaybackSchemeModel(
    @SerializedName("room_id")
    @Required
    val roomId: String,
    @SerializedName("ai_ware_id")
    @Required
    val aiWareId: String,
    @SerializedName("init_sec")
    val initSec: Long? = -1,
    @SerializedName("keci_id")
    val keciId: String?,
    @SerializedName("keci_idx")
    val keciIdx: String?,
    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null
) : Parcelable, BrowserModel {

    override val path: String
        get() = PATH

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeString(aiWareId)
        // An initSec of 30 is written as int 1 then long 30, while null is written as the single
        // int 0. A value of -1 is written like any other number.
        initSec?.apply {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: parcel.writeInt(0)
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
     * Long -1 hashes to 0 because its high and low halves cancel in the xor, so an initSec of -1
     * and null add the same amount here, while equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + aiWareId.hashCode()
        result = 31 * result + (initSec?.hashCode() ?: 0)
        result = 31 * result + (keciId?.hashCode() ?: 0)
        result = 31 * result + (keciIdx?.hashCode() ?: 0)
        result = 31 * result + (schemaExtraParams?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val PATH = "//course/lessonPlayback"

        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackSchemeModel> = PlaybackSchemeCreator()
    }

    class PlaybackSchemeCreator : Parcelable.Creator<PlaybackSchemeModel> {
        /**
         * The initSec flag is read right after the two ids, mirroring writeToParcel. If the flag
         * is 0, no long is consumed and the field becomes null, not the -1 default.
         */
        override fun createFromParcel(source: Parcel): PlaybackSchemeModel {
            return PlaybackSchemeModel(
                source.readString()!!,
                source.readString()!!,
                source.run { if (readInt() != 0) readLong() else null },
                source.readString(),
                source.readString(),
                source.run {
                    // The map block is read last because it is written last, after the two keci
                    // strings.
                    if (readInt() != 0) {
                        val tmpMap = mutableMapOf<String, String>()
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

        override fun newArray(size: Int): Array<PlaybackSchemeModel?> {
            return arrayOfNulls(size)
        }
    }
}
