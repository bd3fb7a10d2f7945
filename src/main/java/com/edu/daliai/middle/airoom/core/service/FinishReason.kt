package com.edu.daliai.middle.airoom.core.service

import androidx.annotation.Keep

/**
 * Room销毁原因
 * */
@Keep
enum class FinishReason {
    /**
     * Order sets each ordinal value, so add new reasons at the end.
     */
    End,        //课程完结
    Homework,   // 放弃作业
    Middle,     // 中途进房失败
    Loading,    // 加载中
    Video,      // 播放中
    Component,  // 交互中
    Error,      // 错误状态
    Activity,   // 外部销毁
    MobileNet,  // 非wifi下离开
    Device      // 由设备信息判定不支持
}
