/*
 * Sets out the callbacks an option listener implements: one when an option view is attached, and
 * one on reset.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.view.View

/**
 * 选项相关事件监听
 */
interface OptionListener {
    fun onViewAttached(optionView: View)

    fun onReset()
}
