/*
 * Single-method callback that receives one Boolean per notification.
 */
package com.edu.classroom.tools.events

/**
 * 监听器接口
 *
 */
interface BooleanListener {
    fun onChanged(arg: Boolean)
}
