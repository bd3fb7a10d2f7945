/*
 * Platform codes that Gson writes as the strings "1" to "3".
 */
package com.edu.android.cocos.render.net

import com.google.gson.annotations.SerializedName

enum class Platform {
    @SerializedName("1")
    ANDROID,
    @SerializedName("2")
    IOS,
    @SerializedName("3")
    PC
}
