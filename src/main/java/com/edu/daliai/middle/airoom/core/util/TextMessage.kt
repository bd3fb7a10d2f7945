/*
 * Bus message that carries optional text; getText may return null.
 */
package com.edu.daliai.middle.airoom.core.util

import com.edu.daliai.middle.common.bsframework.util.BusMsg

class TextMessage(text: String?) : BusMsg {
    private val text: String? = text

    fun getText(): String? {
        return text
    }
}
