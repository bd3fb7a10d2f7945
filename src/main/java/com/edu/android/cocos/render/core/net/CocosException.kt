package com.edu.android.cocos.render.core.net

/**
 * 最上层自定义异常
 *
 * @param: code 每一种异常对应一个共同维护的code
 * @param: msg 自定义异常携带信息
 * @param: originMessage 基类异常携带的错误信息，一般为throw对应的message
 */
open class CocosException(
    val code: Int?,
    msg: String,
    val originMessage: String = "",
) : Exception(msg)
