// Stands in for the Gecko offline-package SDK's client (com.bytedance.geckox, short name a_2). There is no Gecko
// server here: the client keeps its config and listeners and reports no updates.
package com.bytedance.geckox

import com.bytedance.geckox.d.a_2 as UpdateListener

class a_2 private constructor(val config: c_2) {
    private val listeners = mutableMapOf<String, UpdateListener>()

    /** Registers the update listener of the channel group [tag]. */
    fun a(tag: String, listener: UpdateListener) {
        listeners[tag] = listener
    }

    companion object {
        @JvmStatic
        fun a(config: c_2): a_2 {
            config.resourceDir?.mkdirs()
            return a_2(config)
        }
    }
}
