/*
 * Provides the tracking tags for link-mic logs: the parent's titles plus "linkmic", built on the
 * first call and cached. Synchronized access lets concurrent first calls build one array. A
 * supported PatchProxy result is returned instead.
 */
package com.edu.daliai.middle.linkmic

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LinkMicTags : ServiceComponentKeys() {
    private var cachedTags: Array<String>? = null

    @Synchronized
    override fun getTitles(): Array<String> {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31003)
        if (result.isSupported) {
            return result.result as Array<String>
        } else {
            if (cachedTags != null) return cachedTags!!

            val tags = super.getTitles().plus("linkmic")
            cachedTags = tags

            return tags
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
