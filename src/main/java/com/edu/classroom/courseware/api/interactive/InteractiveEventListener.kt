package com.edu.classroom.courseware.api.interactive

/**
 * 互动课件消息监听器，用于监听互动课件相关的事件，并回调其状态
 */
interface InteractiveEventListener {

    /**
     * 处理消息
     *
     * @param messageType 事件类型
     * @param data 数据
     */
    fun onEvent(messageType: InteractiveEventMessageType, data: Any)
}
