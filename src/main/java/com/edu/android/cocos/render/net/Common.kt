package com.edu.android.cocos.render.net

import android.os.Build
import com.google.gson.annotations.SerializedName

// 通用请求参数
data class Common(
    @SerializedName("device_id") var deviceId: String,
    @SerializedName("client_id") var appId: String,
    @SerializedName("client_name") var appName: String,
    @SerializedName("client_version") var appVersion: String,
    @SerializedName("device_platform") var devicePlatform: Platform = Platform.ANDROID,
    @SerializedName("channel") var channel: String,
    @SerializedName("device_brand") var deviceBrand: String = Build.BRAND,
    @SerializedName("device_model") var deviceType: String = Build.MODEL,
    @SerializedName("system_api") var systemApi: String = Build.VERSION.SDK_INT.toString(),
    @SerializedName("business_id") var businessId: String
)
