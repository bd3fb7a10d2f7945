package com.edu.classroom.im.ui.half.framework.input

/**
 * Single-method callback that hands back a non-null text String.
 */
interface TextCallback {
    fun onText(text: String)
}
