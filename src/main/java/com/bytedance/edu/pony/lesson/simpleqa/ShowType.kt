/*
 * Layout choice, read by Gson from "1" for bottom or "2" for right.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import com.google.gson.annotations.SerializedName

/**
 * 样式：
 * 底部
 * 右侧
 */
enum class ShowType {
    @SerializedName("1") TYPE_BOTTOM,
    @SerializedName("2") TYPE_RIGHT;
}
