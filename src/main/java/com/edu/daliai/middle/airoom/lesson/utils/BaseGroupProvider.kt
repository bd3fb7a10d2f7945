/*
 * Scene key provider that appends "base" to the inherited titles and caches the combined array.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import com.edu.daliai.middle.airoom.core.util.SceneDiffKeys

object BaseGroupProvider : SceneDiffKeys() {
    private var cachedNames: Array<String>? = null
    @Synchronized
    override fun getTitles(): Array<String> {
        // Later calls return the same cached array without calling super again.
        cachedNames?.let { return it }
        val result = (super.getTitles() + "base")
        cachedNames = result
        return result
    }
}
