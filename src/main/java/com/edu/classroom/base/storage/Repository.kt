package com.edu.classroom.base.storage

import io.reactivex.Completable
import io.reactivex.Single

/**
 * 资源库
 */
interface Repository<REQUEST_DATA : Any, RESULT : Any> {

    /**
     * CacheRepository uses ramKey values as HashMap keys, so they need consistent equals and
     * hashCode.
     */
    fun save(data: REQUEST_DATA, value: RESULT): Completable

    fun get(data: REQUEST_DATA): Single<RESULT>

    /**
     * Key for the in-memory cache; the request itself by default.
     */
    fun ramKey(data: REQUEST_DATA): Any = data
}
