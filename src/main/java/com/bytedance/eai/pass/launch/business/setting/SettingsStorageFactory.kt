/*
 * Hands out one SharedPreferencesStorage per storage key. Each is created on first request with
 * the context from com.bytedance.news.common.settings.a.a_2.b() and cached for later calls.
 */
package com.bytedance.eai.pass.launch.business.setting

import com.bytedance.news.common.settings.api.g
import com.bytedance.news.common.settings.api.h
import java.util.concurrent.ConcurrentHashMap

class SettingsStorageFactory : h{

    override fun a(storageKey: String): g {
        var urlStorage = storageCache[storageKey]
        if(urlStorage != null) {
            return urlStorage
        }
        var context = com.bytedance.news.common.settings.a.a_2.b()

        urlStorage = SharedPreferencesStorage(context, storageKey)

        storageCache.put(storageKey, urlStorage)

        return urlStorage;
    }

    companion object {

        private val TAG = "SettingsStorage"

        /**
         * Lives in the companion object, so every factory instance shares the same cache for the
         * whole process.
         */
        private val storageCache = ConcurrentHashMap<String, SharedPreferencesStorage>()
    }
}
