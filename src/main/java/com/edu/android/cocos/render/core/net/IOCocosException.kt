/*
 * Reports an I/O or transport failure under fixed code 700.
 */
package com.edu.android.cocos.render.core.net

class IOCocosException constructor(originMessage: String?) :
    CocosException(700, "请求出现io错误", originMessage ?: "")
