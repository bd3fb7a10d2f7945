package com.edu.android.cocos.render.net

import com.google.gson.annotations.SerializedName

// 版本结果中的渲染配置
data class RenderResponse(
    @SerializedName("prefer_web_render") var isPreferWeb: Boolean = false,
    @SerializedName("enable_web_render") var isWebEnable: Boolean = false,
    @SerializedName("enable_native_render") var isNativeEnable: Boolean = false,
    @SerializedName("games") var games: Map<String, GameResponse>? = null
)
