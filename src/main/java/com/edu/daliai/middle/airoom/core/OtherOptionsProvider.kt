/*
 * Adds "other" to the inherited titles and caches the combined array after the first call.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys

object OtherOptionsProvider : ServiceComponentKeys() {

    private var cachedNames: Array<String>? = null

    /**
     * Synchronized so that concurrent first calls build the cache only once. Later calls return
     * the same array even if the inherited titles change.
     */
    @Synchronized
    override fun getTitles(): Array<String> {
        return cachedNames ?: (super.getTitles() + arrayOf("other")).also {
            cachedNames = it
        }
    }
}
