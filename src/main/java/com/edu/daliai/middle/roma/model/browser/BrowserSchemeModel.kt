/*
 * Holds the parameters of a browser route (a required url, an optional title and an optional map
 * of extra string parameters) and lets them be carried in an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel share one positional layout: url, title, a map-presence flag, then the
 * size and key/value pairs. The path property always reports the fixed PATH constant.
 */
package com.edu.daliai.middle.roma.model.browser

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName

data class BrowserSchemeModel constructor(
    @SerializedName("url")
    @Required
    val url: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null
) : Parcelable, BrowserModel {
    companion object {
        const val PATH = "//browser/webview"

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<BrowserSchemeModel> {
                override fun createFromParcel(source: Parcel): BrowserSchemeModel {
                    // url is non-null when written, so this read is non-null for any parcel
                    // produced by writeToParcel.
                    val url = source.readString()!!
                    val title = source.readString()
                    // A flag of 0 means the map was null; any other value means a size and that
                    // many pairs follow, e.g. 1, 2, "a", "x", "b", "y" gives {a=x, b=y}.
                    val schemaExtraParams = if (source.readInt() != 0) {
                        val schemaExtraParamsSize = source.readInt()
                        // LinkedHashMap keeps pairs in the order they were written.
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
                    return BrowserSchemeModel(url, title, schemaExtraParams)
                }

                override fun newArray(size: Int): Array<BrowserSchemeModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Every instance reports the same constant, whatever its url.
     */
    override val path: String
        get() = PATH

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels carry no field names, so this order must match createFromParcel exactly; adding a
     * field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        // A local copy is needed because a var property cannot be smart-cast after the null check.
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
