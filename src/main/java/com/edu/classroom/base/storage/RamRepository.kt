package com.edu.classroom.base.storage

import android.util.LruCache
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.jvm.internal.Ref

/**
 * In-memory LRU cache keyed by toCacheKey(data). LruCache counts each entry as 1, so size is the
 * entry limit.
 */
open class RamRepository<REQUEST_DATA, RESULT>(size: Int = 10) : Repository<REQUEST_DATA, RESULT> {

    private val cache = LruCache<Any, RESULT>(size)

    /**
     * Without subscribeOn, the lookup runs on the subscribing thread.
     */
    override fun get(data: REQUEST_DATA): Single<RESULT> {
        // shared between the subscribe and success callbacks to measure the load time
        val startTime = Ref.LongRef()
        return Single.create<RESULT> {
            val obj = cache[toCacheKey(data)]

            if (obj != null) {
                RepoLogger.instance.log(" (ram - get) success to get [$data] from ram")
                it.onSuccess(obj)
            } else {
                RepoLogger.instance.log(" (ram - get) Failed to get [$data] from ram")
                // A miss signals RamRepoException instead of completing empty.
                it.onError(RamRepoException())
            }
        }.doOnSubscribe(RamStartTimeRecorder(startTime))
                .doOnSuccess(RamDurationLogger(startTime))
    }

    override fun store(data: REQUEST_DATA, result: RESULT): Completable {
        return Completable.create {
            val obj = cache[toCacheKey(data)]
            // The first write wins: an existing entry is kept and result is dropped. It completes
            // either way.
            if (obj == null) {
                cache.put(toCacheKey(data), result)
                RepoLogger.instance.log(" (ram - store) success to store [$data] from ram")
            } else {
                RepoLogger.instance.log(" (ram - store) already has key [$data]")
            }
            it.onComplete()
        }
    }

    class RamRepoException : Exception("There is no resources mapping your given key.")
}
