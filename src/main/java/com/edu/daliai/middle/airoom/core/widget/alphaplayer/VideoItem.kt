/*
 * Describes one orientation's video as Gson reads it: SerializedName maps the short JSON keys (v,
 * f, w, h, videoW, videoH, aFrame) to readable properties, while path, align and rgbFrame keep
 * their own names. The player widget never reads path or totalFrame.
 */
package com.edu.daliai.middle.airoom.core.widget.alphaplayer

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class VideoItem(
    val path: String /* 文件地址 */,
    val align: Int /* 对齐方式 */,
    @SerializedName("v") val version: Int /* 版本 */,
    @SerializedName("f") val totalFrame: Int /* 总帧数 */,
    @SerializedName("w") val actualWidth: Int /* 实际宽度 */,
    @SerializedName("h") val actualHeight: Int /* 实际高度 */,
    @SerializedName("videoW") val videoWidth: Int /* 视频宽度 */,
    @SerializedName("videoH") val videoHeight: Int /* 视频高度 */,
    @SerializedName("aFrame") val alphaFrame: List<Int> /* 透明区域 */,
    val rgbFrame: List<Int> /* 内容区域 */
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
