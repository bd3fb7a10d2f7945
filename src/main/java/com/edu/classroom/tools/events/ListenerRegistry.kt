package com.edu.classroom.tools.events

/**
 * 监听器注册表
 */
interface ListenerRegistry {
    /**
     * 添加一个监听器
     */
    fun addListener(listener: BooleanListener)

    /**
     * 移除一个监听器
     */
    fun removeListener(listener: BooleanListener)
}
