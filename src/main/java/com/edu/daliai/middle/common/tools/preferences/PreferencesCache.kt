/*
 * Returns one SharedPreferences per name, building it from name and global on a cache miss and
 * reusing it afterwards.
 */
package com.edu.daliai.middle.common.tools.preferences

import android.content.SharedPreferences
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.WeakHashMap

object PreferencesCache {

    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val cache = WeakHashMap<String, SharedPreferences>()

    /**
     * 按name缓存SharedPreferences
     * @param name 名称, 同时作为缓存的key
     * @param global default false
     */
    @JvmStatic
    fun getPreferences(name: String, global: Boolean = false): SharedPreferences {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(name, global), null, changeQuickRedirect, true, 30364)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as SharedPreferences
        }
        // The key is the name alone, so a cached name returns its object whatever global is. Keys
        // are weakly held, so an entry can vanish once the name string is unreferenced, and the
        // next call then rebuilds it.
        var preferences: SharedPreferences? = cache[name]

        if (preferences == null) {
            preferences = KevaPreferences(name, global)
            cache[name] = preferences
        }

        return preferences
    }
}
