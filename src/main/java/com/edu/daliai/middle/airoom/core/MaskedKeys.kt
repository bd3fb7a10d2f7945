/*
 * Extends the inherited titles with "mask", building the array once under a lock and returning
 * that same array afterwards.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys

object MaskedKeys : ServiceComponentKeys() {
    private var cachedKeys: Array<String>? = null

    @Synchronized
    override fun getTitles(): Array<String> {
        cachedKeys?.let { return it }
        return arrayOf(*super.getTitles(), "mask").also { cachedKeys = it }
    }
}
