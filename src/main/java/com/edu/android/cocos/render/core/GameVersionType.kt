package com.edu.android.cocos.render.core

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes each constant as the lowercase string that value also holds.
 */
enum class GameVersionType(
    val value: String
) {
    @SerializedName("current")
    CURRENT("current"),
    @SerializedName("latest")
    LATEST("latest"),

    @SerializedName("test")
    TEST("test"),

    @SerializedName("default")
    DEFAULT("default");
}
