/*
 * Adds a "gesture" entry to the inherited title list. The array is built once and the same cached
 * array is returned afterwards.
 */
package com.edu.daliai.middle.airoom.core.gesture

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys

object GestureTagsProvider : ServiceComponentKeys() {
    private var cachedTags: Array<String>? = null

    /**
     * Synchronized so two threads cannot both build the cache. On the first call the parent's
     * titles are copied and "gesture" is appended, so [a, b] becomes [a, b, gesture].
     */
    @Synchronized
    override fun getTitles(): Array<String> {
        cachedTags?.let {
            return it
        }
        cachedTags = arrayOf(*super.getTitles(), "gesture")
        return cachedTags!!
    }
}
