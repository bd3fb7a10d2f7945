package com.edu.android.cocos.render.net

import com.google.gson.annotations.SerializedName

// 单个游戏详情
data class GameResponse(
    @SerializedName("appid") var appid: String? = null,
    @SerializedName("version") var version: String? = null,
    @SerializedName("load_type") var loadType: NativeLoadType,
    @SerializedName("support_game_type") var supportGameType: GameSupportType? = null,
    @SerializedName("web_render_url") var webRenderUrl: String? = null,
    @SerializedName("web_package_md5") var webPackageMd5: String? = null,
    @SerializedName("web_package_url") var webPackageUrl: String? = null
)
