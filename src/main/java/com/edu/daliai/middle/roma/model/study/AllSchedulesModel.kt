/*
 * Holds the optional schema_extra_params string map for the page at PATH and copies it through an
 * Android Parcel. writeToParcel writes a presence flag, then the entry count, then each key
 * followed by its value. AllSchedulesModelCreator reads that same sequence in the same order, so
 * the two methods must change together. A null map and an empty map stay distinct: null writes
 * only flag 0, while empty writes flag 1 and count 0.
 */
package com.edu.daliai.middle.roma.model.study

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

/**
 * 全部日程页面
 */
data class AllSchedulesModel(
    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null

) : Parcelable, BrowserModel {

    companion object {

        /**
         * The path property returns this constant for every instance, whatever the map holds.
         */
        const val PATH = "//study/schedules/all"

        @JvmField
        val CREATOR: Parcelable.Creator<AllSchedulesModel> = AllSchedulesModelCreator()
    }

    override val path: String
        get() = PATH

    class AllSchedulesModelCreator : Parcelable.Creator<AllSchedulesModel> {
        // Keys and values are kept exactly as read, null included
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AllSchedulesModel {
            val schemaExtraParams: MutableMap<String?, String?>?
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                // LinkedHashMap keeps the order the entries were written in, so a round trip keeps
                // iteration order; a key that repeats in the parcel keeps its later value.
                schemaExtraParams = LinkedHashMap<String?, String?>(count)
                for (i in 0 until count) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    schemaExtraParams[key] = value
                }
            } else {
                schemaExtraParams = null
            }
            return AllSchedulesModel(schemaExtraParams as Map<String, String>?)
        }

        override fun newArray(size: Int): Array<AllSchedulesModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val schemaExtraParams = schemaExtraParams
        if (schemaExtraParams != null) {
            parcel.writeInt(1)
            parcel.writeInt(schemaExtraParams.size)
            for ((key, value) in schemaExtraParams) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
    }
}
