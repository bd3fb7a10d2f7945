package com.bytedance.edu.pony.video

/**
 * Ways the video frame can be fitted to the view.
 */
enum class VideoViewScaleType {
    // 默认模式
    SCREEN_SCALE_DEFAULT,

    // 宽：高 = 16：9
    SCREEN_SCALE_16_9,

    // 宽：高 = 4：3
    SCREEN_SCALE_4_3,

    // 宽铺满父容器的模式
    SCREEN_SCALE_MATCH_PARENT,

    // 原始模式
    SCREEN_SCALE_ORIGINAL,

    // 满屏模式
    SCREEN_SCALE_CENTER_CROP
}
