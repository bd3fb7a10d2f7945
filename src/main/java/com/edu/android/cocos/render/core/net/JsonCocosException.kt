/*
 * Reports malformed JSON under fixed code 701, keeping origin message.
 */
package com.edu.android.cocos.render.core.net

class JsonCocosException constructor(originMessage: String?) :
    CocosException(701, "json有误", originMessage ?: "")
