/*
 * Appends "chat" to the inherited titles; the synchronized getTitles builds that array once,
 * caches it, and returns the same instance on later calls.
 */
package com.edu.daliai.middle.airoom.im

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys

object ChatTagProvider : ServiceComponentKeys() {

    private var cachedTags: Array<String>? = null

    @Synchronized
    override fun getTitles(): Array<String> {
        if (cachedTags != null) {
            return cachedTags!!
        }
        cachedTags = arrayOf(*super.getTitles(), "chat")
        return cachedTags!!
    }

}
