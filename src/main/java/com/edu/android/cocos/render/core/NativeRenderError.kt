/*
 * Wraps a native failure as error code -602, taking the throwable's message; a null message
 * becomes "NativeRenderError", and any message containing "meta is null url is" is cut to "meta is
 * null".
 */
package com.edu.android.cocos.render.core

class NativeRenderError(throwable: Throwable) : RenderError(-602, run {
    val msg = throwable.message ?: "NativeRenderError"
    if (msg.contains("meta is null url is")) "meta is null" else msg
})
