/*
 * Base of render failures, carrying a numeric errorCode and a msg; the Exception's own message
 * stays null.
 */
package com.edu.android.cocos.render.core

sealed class RenderError(val errorCode: Int, open val msg: String) : Exception()
