/*
 * Returns the private SharedPreferences named after the current user id, caching one instance so
 * repeated calls for the same user skip the lookup.
 */
package com.edu.classroom.base.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.LruCache
import com.edu.classroom.base.config.ClassroomConfig2

object SharedPreferencesCache {

    private val cache = LruCache<String, SharedPreferences>(1)

    fun getPreferences(ctx: Context): SharedPreferences {
        // The user id is read on every call, so a user id of 42 gives the file "classroom_42".
        val cacheKey = "classroom_${ClassroomConfig2.instance.accountInfo.userIdProvider.invoke()}"
        // On a miss the file is loaded and stored; with a cache size of 1, this evicts the
        // previous user's entry.
        return cache[cacheKey] ?: ctx.getSharedPreferences(
            cacheKey,
            Context.MODE_PRIVATE
        ).also { cache.put(cacheKey, it) }
    }
}
