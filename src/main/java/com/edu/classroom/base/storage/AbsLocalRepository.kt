/*
 * Reads and writes one file per request under a fixed directory, doing the disk work on the io
 * scheduler and delivering results on the Android main thread. Each request key gets an
 * AtomicInteger in lockMap. save spins until it switches that counter from released to acquired,
 * and resets it in finally. get only waits for the released state before reading.
 * StartTimeRecorder and DurationLogger share a LongRef, so a successful get logs how long it took
 * from subscription.
 */
package com.edu.classroom.base.storage

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

abstract class AbsLocalRepository<REQUEST_DATA : Any, RESULT : Any>(private val localStorePosition: String,
                                                        private val forceUpdate: Boolean = false) :
        FileRepository<REQUEST_DATA, RESULT> {
    override fun getDirectory(): String = localStorePosition

    /**
     * Emits readFromFile's result when the file exists and LocalRepoNoSuchFileException when it
     * does not. Any exception while reading goes to onError instead of being thrown.
     */
    override fun get(data: REQUEST_DATA): Single<RESULT> {
        // shared between the subscribe and success callbacks to measure the load time
        val startTime = Ref.LongRef()
        return Single.create<RESULT> {
            RepoLogger.log(" (local - get) try to get $data from local...")

            // Busy-waits while a save holds this key. get never sets the lock itself, so several
            // gets of the same key can read at once.
            acquireLock(data)

            RepoLogger.log(" (local - get) get $data lock success")

            try {
                // The path is the directory, a slash, then getFileName(data), matching the path
                // save writes to.
                val file = File("$localStorePosition/${getFileName(data)}")

                if (file.exists()) {
                    RepoLogger.log(" (local - get) success to get $data from ${file.absolutePath}")
                    it.onSuccess(readFromFile(file))
                } else {
                    RepoLogger.log(" (local - get) fail to get $data from ${file.absolutePath}")
                    it.onError(LocalRepoNoSuchFileException())
                }
            } catch (e: IOException) {
                e.printStackTrace()
                RepoLogger.log(" (local - get) get $data from local exception. ${e.message}")
                it.onError(e)
            } catch (e: Exception) {
                e.printStackTrace()
                RepoLogger.log(" (local - get) get $data from local exception. ${e.message}")
                it.onError(e)
            }
        }.doOnSubscribe(StartTimeRecorder(startTime))
                .doOnSuccess(DurationLogger(startTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun save(data: REQUEST_DATA, value: RESULT): Completable {
        return Completable.create {
            acquireLock(data)

            RepoLogger.log(" (local - store) get $data lock success")

            // acquireLock only waits for the released state. This compare-and-set is what takes
            // the lock, and if another save wins the race the loop goes back to waiting.
            while (!lockMap[data]!!.compareAndSet(ReleaseLoc, AcquiredLoc)) {
                acquireLock(data)
            }

            try {
                val file = File("$localStorePosition/${getFileName(data)}")
                // With forceUpdate false, an existing file is kept and save still completes. With
                // true, the file is deleted and rewritten on every save.
                if (forceUpdate || !file.exists()) {
                    RepoLogger.log(" (local - store) force update $data resource")
                    file.delete()

                    writeToFile(value, file)

                    RepoLogger.log(" (local - store) success to store $data from ${file.absolutePath}")
                    it.onComplete()
                    return@create
                } else {
                    RepoLogger.log(" (local - store) $data is already exists")
                    it.onComplete()
                }
            } catch (e: IOException) {
                RepoLogger.log(" (local - store) failed to store $data with exception ${e.message}")
                e.printStackTrace()
                it.onError(e)
            } catch (e: Exception) {
                RepoLogger.log(" (local - store) failed to store $data with exception ${e.message}")
                e.printStackTrace()
                it.onError(e)
            } finally {
                // Runs on success and failure alike, so a failed write does not leave the key
                // locked for later gets and saves.
                lockMap[data]!!.set(ReleaseLoc)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Holds one counter per distinct key ever requested. Nothing here removes entries, so the map
     * grows with the number of keys.
     */
    private val lockMap: HashMap<REQUEST_DATA, AtomicInteger> = hashMapOf()

    /**
     * wait for other "get" or "store" lock release
     */
    private tailrec fun acquireLock(data: REQUEST_DATA) {
        // The counter is created under the map's monitor on first use. The tail call then repeats
        // as a loop until the counter reads ReleaseLoc.
        synchronized(lockMap) {
            if (!lockMap.containsKey(data)) {
                lockMap[data] = AtomicInteger(ReleaseLoc)
            }
        }
        if (lockMap[data]!!.get() != ReleaseLoc) {
            acquireLock(data)
        }
    }

    class LocalRepoNoSuchFileException : Exception("There is no such a file in disk.")

    companion object {
        /**
         * These are the two values a lockMap counter can hold: 0 means free and 1 means a save is
         * writing.
         */
        private const val ReleaseLoc = 0
        private const val AcquiredLoc = 1
    }
}
