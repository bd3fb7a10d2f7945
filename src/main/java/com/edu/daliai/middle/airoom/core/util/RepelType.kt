/*
 * Lists the kinds of source, such as system, route, video, mask or gesture, that a repel can come
 * from.
 */
package com.edu.daliai.middle.airoom.core.util

enum class RepelType{
    System,
    Route,
    LinkMic,
    RepelTools,
    Tools,
    Video,
    ChatToast,
    // 口罩蒙层
    Mask,
    // 交互蒙层
    Gesture,
    // 消息阻塞
    BlockComponent,
}
