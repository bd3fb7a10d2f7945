package com.edu.android.cocos.render.net

import com.google.gson.annotations.SerializedName

// 游戏支持类型
enum class GameSupportType {
    /**
     * Gson maps these from the wire strings "1"–"3", not from ordinals.
     */
    @SerializedName("1")
    // native 渲染
    NATIVE_ONLY,

    @SerializedName("2")
    // web 渲染
    WEB_ONLY,

    @SerializedName("3")
    // native、web 都支持
    NATIVE_WEB
}
