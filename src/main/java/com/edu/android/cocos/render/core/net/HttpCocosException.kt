/*
 * Carries a failed HTTP status code and message as CocosException.
 */
package com.edu.android.cocos.render.core.net

class HttpCocosException constructor(code: Int, originMessage: String?) :
    CocosException(code, "http request failed", originMessage ?: "")
