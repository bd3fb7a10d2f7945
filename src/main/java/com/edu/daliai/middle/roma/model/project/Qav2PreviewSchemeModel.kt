/*
 * Holds the parameters of a preview route (an item id, an origin string, an optional enum, an
 * optional float and optional extra string parameters) and lets them be carried in an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel share one positional layout in which each
 * nullable non-string field is preceded by an int presence flag. The path property always reports
 * the fixed PATH constant.
 */
package com.edu.daliai.middle.roma.model.project

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.edu.common.roma.annotation.Required
import com.bytedance.edu.common.roma.model.BrowserModel
import com.google.gson.annotations.SerializedName

data class Qav2PreviewSchemeModel constructor(
    @SerializedName("item_id")
    @Required
    val itemId: Long = 0,
    @SerializedName("enter_from")
    val enterFrom: String? = "project",
    @SerializedName("test")
    val test: Test?,
    @SerializedName("test2")
    val test2: Float? = 0.1f,
    @SerializedName("schema_extra_params")
    var schemaExtraParams: Map<String, String>? = null
) : Parcelable, BrowserModel {
    companion object {
        const val PATH = "//qav2preview"

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Qav2PreviewSchemeModel> {
                override fun createFromParcel(source: Parcel): Qav2PreviewSchemeModel {
                    val itemId = source.readLong()
                    // readString returns null when null was written, and that null is passed on
                    // explicitly, so the "project" default is not applied on this path.
                    val from = source.readString()
                    // After a non-zero flag the constant's name is read; a name that matches no
                    // constant makes valueOf throw.
                    val test = if (source.readInt() != 0) {
                        Test.valueOf(source.readString()!!)
                    } else {
                        null
                    }
                    // The flag keeps a null test2 null instead of letting it fall back to 0.1f.
                    val test2 = if (source.readInt() != 0) {
                        source.readFloat()
                    } else {
                        null
                    }
                    // A flag of 0 means the map was null; otherwise a size n follows, then n
                    // key/value strings in pairs, kept in order by the LinkedHashMap.
                    val schemaExtraParams = if (source.readInt() != 0) {
                        val schemaExtraParamsSize = source.readInt()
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
                    // Named arguments pass every field, so no constructor default is used when
                    // rebuilding from a parcel.
                    return Qav2PreviewSchemeModel(
                        itemId = itemId,
                        enterFrom = from,
                        test = test,
                        test2 = test2,
                        schemaExtraParams = schemaExtraParams
                    )
                }

                override fun newArray(size: Int): Array<Qav2PreviewSchemeModel?> {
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
     * The SerializedName values affect only Gson's JSON form, e.g. TEST1 as "1"; the parcel stores
     * the constant name TEST1 instead.
     */
    enum class Test {
        @SerializedName("1")
        TEST1,
        @SerializedName("2")
        TEST2
    }

    /**
     * Field order here must match createFromParcel exactly, including each presence flag, since
     * the parcel has no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(itemId)
        dest.writeString(enterFrom)
        if (test == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The name is written so that createFromParcel can restore the constant with valueOf.
            dest.writeString(test.name)
        }
        if (test2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(test2)
        }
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
