/*
 * Scene key provider that appends "selfStudy" to the inherited titles, building the array once
 * under a lock and caching it.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import com.edu.daliai.middle.airoom.core.util.SceneDiffKeys

object SelfStudyGroupProvider : SceneDiffKeys() {
    private var cachedNames: Array<String>? = null
    @Synchronized
    override fun getTitles(): Array<String> {
        cachedNames?.let { return it }
        val result = (super.getTitles() + "selfStudy")
        cachedNames = result
        return result
    }
}
