package com.edu.android.cocos.render.net

import com.google.gson.annotations.SerializedName

// Native加载类型
enum class NativeLoadType {
    // 当前版本
    @SerializedName("1")
    CURRENT,

    // 最新版本
    @SerializedName("2")
    LATEST
}
