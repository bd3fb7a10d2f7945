/*
 * Carries a server-reported error code and message as CocosException.
 */
package com.edu.android.cocos.render.core.net

class ServerCocosException constructor(code: Int, originMessage: String?) :
    CocosException(code, "http请求成功，server返回错误", originMessage ?: "")
