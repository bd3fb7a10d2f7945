/*
 * Bus message that carries toast text, which is fixed at construction and never null, unlike
 * TextMessage.
 */
package com.edu.daliai.middle.airoom.core.util

import com.edu.daliai.middle.common.bsframework.util.BusMsg

class ToastMessage(toast: String) : BusMsg {
    private val text: String

    init {
        this.text = toast
    }

    fun getText(): String {
        return text
    }
}
