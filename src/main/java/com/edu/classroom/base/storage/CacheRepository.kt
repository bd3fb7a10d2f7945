/*
 * Serves a request from three tiers in turn: an in-memory cache, a file cache under getDirectory,
 * and a remote source, with keys, file names and serialization supplied by the subclass. get
 * starts with the RAM lookup. On a miss it takes a per-key spin lock, retries RAM, then tries
 * files, then remote. A hit in a slower tier is copied into the faster tiers above it. The lock is
 * held until the RAM copy is saved or remote fails, so concurrent misses for one key wait and then
 * find the value in RAM. Results arrive on the main thread.
 */
package com.edu.classroom.base.storage

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

abstract class CacheRepository<REQUEST_DATA : Any, RESULT : Any>(val context: Context): FileRepository<REQUEST_DATA, RESULT>,
    KeyedRepository<REQUEST_DATA, RESULT> {

    /**
     * In-memory tier, keyed by this class's ramKey.
     */
    private val ramRepo: Repository<REQUEST_DATA, RESULT> = object : RamRepository<REQUEST_DATA, RESULT>() {
        override fun ramKey(data: REQUEST_DATA): Any = this@CacheRepository.ramKey(data)
    }

    /**
     * File tier rooted at getDirectory, reading and writing through this class's file methods.
     */
    private val localRepo: Repository<REQUEST_DATA, RESULT> = object : AbsLocalRepository<REQUEST_DATA, RESULT>(getDirectory()) {
        override fun writeToFile(result: RESULT, file: File): File = this@CacheRepository.writeToFile(result, file)

        override fun readFromFile(file: File): RESULT = this@CacheRepository.readFromFile(file)

        override fun getFileName(data: REQUEST_DATA): String = this@CacheRepository.getFileName(data)
    }

    /**
     * Remote tier, given the same directory plus remoteKey.
     */
    private val remoteRepo: Repository<REQUEST_DATA, RESULT> = object : RemoteRepository<REQUEST_DATA, RESULT>(getDirectory()) {
        override fun remoteKey(data: REQUEST_DATA): String = this@CacheRepository.remoteKey(data)

        override fun writeToFile(result: RESULT, file: File): File = this@CacheRepository.writeToFile(result, file)

        override fun readFromFile(file: File): RESULT = this@CacheRepository.readFromFile(file)

        override fun getFileName(data: REQUEST_DATA): String = this@CacheRepository.getFileName(data)
    }

    /**
     * Holds the subscriptions started inside get so they can be disposed together.
     */
    val disposables = CompositeDisposable()

    /**
     * Maps each ramKey to a flag, 0 free and 1 held, shared by lockKey and unlockKey.
     */
    private val keyLocks = HashMap<Any, AtomicInteger>()

    /**
     * Looks up memory first, then local files, then remote; a hit further down refreshes the caches above it.
     */
    override fun get(data: REQUEST_DATA): Single<RESULT> {
        // Set when the returned Single is subscribed and read when logging the total duration.
        var startTime = 0L
        return Single.create(SingleOnSubscribe<RESULT> { emitter ->
            val remoteGetSingle = remoteRepo.get(data)
                .doAfterSuccess {
                    emitter.onSuccess(it)
                    // The outcome of the file write is discarded.
                    localRepo.save(data, it).subscribe(NoOpAction, IgnoreErrorConsumer)
                    // Releases the key whether or not the RAM save succeeds, so waiting callers
                    // can proceed.
                    ramRepo.save(data, it).subscribe({
                        unlockKey(data)
                    }, {
                        unlockKey(data)
                    })
                }
                .doOnError {
                    // Remote is the last tier, so its failure becomes the caller's failure, and
                    // the key is released as well.
                    emitter.onError(it)
                    unlockKey(data)
                }

            val localGetSingle = localRepo.get(data)
                .doAfterSuccess {
                    emitter.onSuccess(it)
                    ramRepo.save(data, it).subscribe({
                        unlockKey(data)
                    }, {
                        unlockKey(data)
                    })
                }
                .doOnError {
                    // A file miss falls through to remote with the key still held, and remote's
                    // handlers release it.
                    remoteGetSingle.subscribe(IgnoreRemoteSuccessConsumer, IgnoreRemoteErrorConsumer)
                        .let { disposables.add(it) }
                }

            val ramGetSingle = ramRepo.get(data)
                .doAfterSuccess { emitter.onSuccess(it) }
                .observeOn(Schedulers.io())
                .doOnError {
                    it.printStackTrace()
                    // Rechecks RAM after taking the lock, because a caller that held it may have
                    // stored the value in the meantime.
                    ramRepo.get(data)
                        .doOnSubscribe { lockKey(data) }
                        .subscribe({
                            emitter.onSuccess(it)
                            unlockKey(data)
                        }, {
                            it.printStackTrace()
                            localGetSingle.subscribe(IgnoreLocalSuccessConsumer, IgnoreLocalErrorConsumer)
                                .let { disposables.add(it) }
                        })
                }

            // Kept so the RAM subscription can be removed from disposables once it terminates.
            var ramDisposable: Disposable? = null
            ramGetSingle
                .doOnSubscribe { ramDisposable = it; disposables.add(it) }
                .doFinally { ramDisposable?.let { disposables.delete(it) } }
                .subscribe(IgnoreRamSuccessConsumer, IgnoreRamErrorConsumer)

        })
            .doOnSubscribe { startTime = System.currentTimeMillis() }
            .doAfterSuccess { RepoLogger.log(" (total - get - duration) get success in ${System.currentTimeMillis() - startTime}") }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates the key's flag under the map monitor, then busy-waits until compareAndSet moves it
     * from 0 to 1. For example, if caller A holds the key, caller B loops until A's unlockKey sets
     * the flag back to 0.
     */
    private fun lockKey(data: REQUEST_DATA) {
        synchronized(keyLocks) {
            if (!keyLocks.containsKey(ramKey(data))) {
                keyLocks[ramKey(data)] = AtomicInteger(0)
            }
        }
        // spin until the key is released by unlockKey
        while (!keyLocks[ramKey(data)]!!.compareAndSet(0, 1)) {
        }
    }

    /**
     * Needs an entry created by an earlier lockKey for this key, otherwise the !! throws.
     */
    private fun unlockKey(data: REQUEST_DATA) {
        keyLocks[ramKey(data)]!!.set(0)
    }

    /**
     * Returns an already completed Completable, since the tiers are written only from inside get.
     */
    override fun save(data: REQUEST_DATA, value: RESULT): Completable = Completable.complete()
}

/**
 * These consumers do nothing because get delivers results through its emitter in side-effect
 * operators.
 */
private object IgnoreRamErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}

private object IgnoreRamSuccessConsumer : Consumer<Any?> {
    override fun accept(o: Any?) {
    }
}

private object IgnoreLocalErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}

private object IgnoreLocalSuccessConsumer : Consumer<Any?> {
    override fun accept(o: Any?) {
    }
}

private object IgnoreRemoteErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}

private object IgnoreRemoteSuccessConsumer : Consumer<Any?> {
    override fun accept(o: Any?) {
    }
}

private object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}

private object NoOpAction : Action {
    override fun run() {
    }
}
