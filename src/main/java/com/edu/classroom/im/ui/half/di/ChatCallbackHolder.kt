/*
 * Contract for storing one Boolean callback and firing it on demand.
 */
package com.edu.classroom.im.ui.half.di

interface ChatCallbackHolder{
    /** 设置回调 */
    fun setCallback(block: ((Boolean) -> Unit)?)
    /** 触发回调 */
    fun notifyChanged(v: Boolean)
}
