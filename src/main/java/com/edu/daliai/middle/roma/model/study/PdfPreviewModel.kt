/*
 * Holds an optional title, a url and optional schema_extra_params, with Gson names taken from
 * SerializedName, for the page at PATH. writeToParcel writes them to a Parcel in a fixed order:
 * title, url, a map presence flag, the entry count, then each key followed by its value.
 * PdfPreviewModelCreator reads exactly that order back, so adding or reordering a field means
 * editing both methods alike.
 */
package com.edu.daliai.middle.roma.model.study

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

/**
 * PDF预览页面
 */
data class PdfPreviewModel(

    @SerializedName("title")
    val title: String?,

    @Required
    @SerializedName("url")
    val url: String,

    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null

) : Parcelable, BrowserModel {

    companion object {

        const val PATH = "//study/pdf_preview"

        @JvmField
        val CREATOR: Parcelable.Creator<PdfPreviewModel> = PdfPreviewModelCreator()
    }

    override val path: String
        get() = PATH

    class PdfPreviewModelCreator : Parcelable.Creator<PdfPreviewModel> {
        // Keys and values are kept exactly as read, null included
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PdfPreviewModel {
            val title: String?
            val url: String
            val schemaExtraParams: MutableMap<String?, String?>?
            title = parcel.readString()
            // writeToParcel always writes url here, but if the string read is null, !! throws
            // NullPointerException instead of building a model.
            url = parcel.readString()!!
            // Flag 0 means the map was null and nothing more follows for it; any other value means
            // a count comes next. For example, flag 1 and count 2 read four strings: key, value,
            // key, value.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                schemaExtraParams = LinkedHashMap<String?, String?>(count)
                for (i in 0 until count) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    schemaExtraParams[key] = value
                }
            } else {
                schemaExtraParams = null
            }
            return PdfPreviewModel(title, url, schemaExtraParams as Map<String, String>?)
        }

        override fun newArray(size: Int): Array<PdfPreviewModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        // The local copy lets the var property be smart-cast to non-null, and the size written
        // comes from the same map that the loop iterates.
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
