/*
 * Keeps a private top-level switch that only setEnabled writes to.
 */
package com.bytedance.edu.pony.lesson.common.config

/**
 * 开关，默认开启
 */
private var enabled = true

fun setEnabled(value: Boolean) {
    enabled = value
}
