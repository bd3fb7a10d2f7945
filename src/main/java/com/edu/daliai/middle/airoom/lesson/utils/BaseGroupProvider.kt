package com.edu.daliai.middle.airoom.lesson.utils

import com.edu.daliai.middle.airoom.core.util.SceneDiffKeys

object BaseGroupProvider : SceneDiffKeys() {
    private var cachedNames: Array<String>? = null
    /**
     * Synchronized so the array is built once and then always reused.
     */
    @Synchronized
    override fun keys(): Array<String> {
        cachedNames?.let { return it }
        val result = (super.keys() + "base")
        cachedNames = result
        return result
    }
}
