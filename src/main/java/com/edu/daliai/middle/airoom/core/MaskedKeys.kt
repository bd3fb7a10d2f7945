package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys

object MaskedKeys : ServiceComponentKeys() {
    private var cachedKeys: Array<String>? = null

    override val keys: Array<String>
        /**
         * Built once from the parent keys plus "mask", then the cached array is returned.
         */
        @Synchronized get() {
            cachedKeys?.let { return it }
            return arrayOf(*super.keys, "mask").also { cachedKeys = it }
        }
}
