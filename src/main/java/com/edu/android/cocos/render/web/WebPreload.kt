package com.edu.android.cocos.render.web

import com.edu.android.cocos.render.web.cache.EGameWebSourceCache

/**
 * Fetches a web game's resource zip into the cache; Cocos.preload calls preload by name.
 */
object WebPreload {
    @JvmStatic
    fun preload(gameUrl: String, zipUrl: String, zipMd5: String) {
        EGameWebSourceCache.preLoad(gameUrl, zipUrl, zipMd5)
    }
}
