/*
 * VideoStatus subclass carrying a code and message, with both boolean flags defaulting to false
 * when omitted.
 */
package com.bytedance.edu.pony.video

class Error(
    val code: Int,
    val errorMsg: String,
    val isException: Boolean = false,
    val isVideoPrepared: Boolean = false
) : VideoStatus()
