/*
 * Keeps the latest LoadSource for each app ID, tagged with an owner key and an expiry time on the
 * elapsed-realtime clock. cache stores sources, findGameCache returns one only if it is unexpired
 * and its key matches, and checkExpired purges stale entries grouped by key.
 */
package com.edu.android.cocos.render.cache

import android.os.SystemClock
import com.edu.android.cocos.render.core.LoadSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object GameCache {
    /** 游戏数据的缓存有效时间  */
    var gameCacheValidTime = TimeUnit.MINUTES.toMillis(10)

    /** 相同游戏只缓存最新的一份 */
    private val sourceCache = ConcurrentHashMap<String, Triple<Long, Any?, LoadSource>>()

    @Synchronized
    fun cache(key: Any?, vararg games : LoadSource) {
        // One expiry for the whole batch, so sources cached together also expire together.
        val expireTime = SystemClock.elapsedRealtime() + gameCacheValidTime
        games.forEach {
            // A later call for the same appid replaces the earlier source and its key.
            sourceCache[it.appid] = Triple(expireTime, key, it)
        }
    }

    fun findGameCache(key: Any?, gameAppId: String): LoadSource? {
        val target = sourceCache[gameAppId]
        // Expired entries stay in the map until checkExpired removes them.
        if (target != null && target.let { it.first < SystemClock.elapsedRealtime() }) {
            return null
        }
        // Two null keys count as a match.
        if (key == null && target?.second == null) {
            return target?.third
        }
        // No match if only one of the keys is null
        if (key == null || target?.second == null) {
            return null
        }
        // Whether the key is the same
        return if (key == target?.second) {
            target?.third
        } else {
            null
        }
    }

    fun checkExpired() : Map<Any?, ArrayList<String>> {
        val map = HashMap<Any?, ArrayList<String>>()
        val currentTime = SystemClock.elapsedRealtime()
        val iterator = sourceCache.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // When the timeout period reaches，remove the cache
            if (entry.value.first < currentTime) {
                // A null owner key gets its own group, since HashMap accepts null keys.
                val list = map[entry.value.second] ?: ArrayList()
                list.add(entry.key)
                map[entry.value.second] = list
                iterator.remove()
            }
        }
        return map
    }
}
