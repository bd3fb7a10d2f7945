/*
 * Keeps registered event names in memory for hasRegisterEvent, and also passes each name to
 * b_2.a.a with "public".
 */
package com.edu.android.cocos.render.core

import com.bytedance.sdk.bridge.js.b_2

object RenderEventRegister {

    private val events = hashSetOf<String>()

    fun registerEvent(event: String) {
        events.add(event)
        b_2.a.a(event, "public")
    }

    fun hasRegisterEvent(event: String): Boolean {
        return events.contains(event)
    }
}
