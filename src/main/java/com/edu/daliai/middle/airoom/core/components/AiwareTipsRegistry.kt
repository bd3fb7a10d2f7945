/*
 * Constant answers about tips: isEnabled is always true, tipsCollections is always empty, and
 * getComponentIndex returns 0 for any id.
 */
package com.edu.daliai.middle.airoom.core.components

import com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection

object AiwareTipsRegistry {
    val isEnabled: Boolean
        get() = true

    val tipsCollections: List<AiwareTipsCollection>
        get() {
            return emptyList()
        }

    fun getComponentIndex(componentId: String): Int {
        return 0
    }
}
