/*
 * Fetches a result by downloading it to disk and parsing it, with no caching of its own. save
 * completes at once without storing anything. Timing starts when get is called, not on subscribe,
 * so any delay before subscription adds to the logged duration.
 */
package com.edu.classroom.base.storage

import com.edu.classroom.base.preload.resource.rxtask.FileDownloadTask
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Downloads remoteKey(data) into localStorePosition as getFileName(data), then parses it with
 * readFromFile.
 */
abstract class RemoteRepository<REQUEST_DATA : Any, RESULT : Any>(private val localStorePosition: String) :
        KeyedRepository<REQUEST_DATA, RESULT> {
    override fun getDirectory(): String = localStorePosition

    override fun save(data: REQUEST_DATA, value: RESULT): Completable {
        return Completable.complete()
    }

    override fun get(data: REQUEST_DATA): Single<RESULT> {
        val startTime = System.currentTimeMillis()

        return FileDownloadTask(
                remoteKey(data),
                getFileName(data),
                localStorePosition,
                null
        ).map {
            // RxJava's map turns an exception thrown by readFromFile into the Single's error.
            readFromFile(it)
        }.doOnSubscribe {
            RepoLogger.log(" (remote - get) started to get $data from ${remoteKey(data)}")
        }.doOnSuccess(RemoteDurationLogger(startTime))
    }
}
