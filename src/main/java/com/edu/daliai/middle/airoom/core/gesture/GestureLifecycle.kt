/*
 * Pairs a start call with a stop call; each implementer decides what the two calls do.
 */
package com.edu.daliai.middle.airoom.core.gesture

/**
 * 声明手势处理类生命周期
 */
interface GestureLifecycle {
    fun start()
    fun stop()
}
