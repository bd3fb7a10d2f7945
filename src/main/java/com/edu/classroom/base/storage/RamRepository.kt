/*
 * Keeps results in an in-memory LRU and exposes them as Single and Completable, reporting a miss
 * as RamRepoException. Both operations run synchronously on the subscribing thread, with no
 * scheduler switch. Timing comes from RamStartTimeRecorder and RamDurationLogger sharing one
 * LongRef per get.
 */
package com.edu.classroom.base.storage

import android.util.LruCache
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.jvm.internal.Ref

/**
 * In-memory LRU cache keyed by ramKey(data). LruCache counts each entry as 1, so size is the
 * entry limit.
 */
open class RamRepository<REQUEST_DATA : Any, RESULT : Any>(size: Int = 10) : Repository<REQUEST_DATA, RESULT> {

    private val cache = LruCache<Any, RESULT>(size)

    /**
     * Nothing is looked up until subscription, so each subscribe reads the cache again and can see
     * a value saved after get was called.
     */
    override fun get(data: REQUEST_DATA): Single<RESULT> {
        // shared between the subscribe and success callbacks to measure the load time
        val startTime = Ref.LongRef()
        return Single.create<RESULT> {
            val obj = cache[ramKey(data)]

            if (obj != null) {
                RepoLogger.log(" (ram - get) success to get [$data] from ram")
                it.onSuccess(obj)
            } else {
                RepoLogger.log(" (ram - get) Failed to get [$data] from ram")
                it.onError(RamRepoException())
            }
        }.doOnSubscribe(RamStartTimeRecorder(startTime))
                .doOnSuccess(RamDurationLogger(startTime))
    }

    override fun save(data: REQUEST_DATA, value: RESULT): Completable {
        return Completable.create {
            val obj = cache[ramKey(data)]
            // Only the first save for a key is stored. A later save with a different value leaves
            // the old one in place but still completes normally.
            if (obj == null) {
                cache.put(ramKey(data), value)
                RepoLogger.log(" (ram - store) success to store [$data] from ram")
            } else {
                RepoLogger.log(" (ram - store) already has key [$data]")
            }
            it.onComplete()
        }
    }

    class RamRepoException : Exception("There is no resources mapping your given key.")
}
