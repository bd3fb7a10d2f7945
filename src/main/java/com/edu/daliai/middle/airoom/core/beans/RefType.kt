/*
 * Reference kinds that Gson reads from the JSON strings "1" and "2".
 */
package com.edu.daliai.middle.airoom.core.beans

import com.google.gson.annotations.SerializedName

enum class RefType {
    @SerializedName("1")
    FastMaterial,
    @SerializedName("2")
    SlowMaterial,
}
