/*
 * Loads a playback's stored message log and replays it in step with the video position.
 * queryPlaybackMessages must run first: it fixes the video start timestamp, stores the message
 * files, saves the playback record when needed and performs the first seek. Each seekTo dispatches
 * everything from the video start up to the seek point, then rebuilds a pipeline that dispatches
 * messages between consecutive positions fed in by setPosition. release stores the last position
 * and tears that pipeline down.
 */
package com.edu.classroom.message.repo

import com.edu.classroom.base.rx.ioToMainCompletable
import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.message.repo.datasource.MessageDataSource
import com.edu.classroom.message.repo.db.entity.PlaybackInfoEntity
import com.edu.classroom.message.repo.db.dao.LastPlayRecord
import com.edu.classroom.message.repo.db.dao.PlaybackInfoDao
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import kotlin.properties.Delegates

/**
 * description： 回放消息获取
 */
class PlaybackMessageRepo @Inject constructor(
    @param:Named("roomId") private val roomId: String,
    @param:Named("userId") private val userId: String,
    private val dispatcher: MessageDispatcher,
    private val playbackInfoDao: PlaybackInfoDao,
    val dataSource: MessageDataSource,
    @param:Named("initTime") private val startRecordTs: Long
) {
    /**
     * Position pipeline built by seekTo and replaced on every seek.
     */
    private lateinit var disposable: Disposable
    private var positionSubject: PublishSubject<Long> = PublishSubject.create()
    @Volatile
    private var currentPosition = -1
    /**
     * Absolute start timestamp; reading it before queryPlaybackMessages sets it throws
     * IllegalStateException, so setPosition and seekTo depend on that call.
     */
    private var videoStartRecordTs by Delegates.notNull<Long>()


    fun queryPlaybackMessages(
        videoStartTs: Long,
        roomMessageUrl: String,
        selfMessageUrl: String?,
        chatInfoBlocks: List<ChatInfoBlock>
    ): Completable {
        videoStartRecordTs = videoStartTs
        dataSource.saveBlocks(chatInfoBlocks)
        // With no stored record, a new entity is built from the given URLs, a missing self URL
        // becoming an empty string.
        return playbackInfoDao.queryPlaybackInfo(roomId, userId)
            .toSingle(
                PlaybackInfoEntity(
                    roomId,
                    userId,
                    roomMessageUrl,
                    selfMessageUrl ?: ""
                )
            )
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { e ->
                currentPosition = pickStartPosition(e.lastPlayPosition)
                e.position = System.currentTimeMillis()
                // E.g. a video start of 1,000,000 and a start position of 30,000 store 1,030,000.
                e.duration = videoStartRecordTs + currentPosition
                persistAndSeek(e, roomMessageUrl, selfMessageUrl)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun setPosition(positionMs: Int) {
        currentPosition = positionMs
        // Emits the absolute timestamp so seekTo's pipeline can load the messages between this one
        // and the previous one.
        val position = videoStartRecordTs + positionMs
        positionSubject.onNext(position)
    }

    fun release() {
        if (currentPosition >= 0) {
            playbackInfoDao.insertLastPlayRecord(
                LastPlayRecord(roomId, userId, currentPosition)
            )
                .ioToMainCompletable()
                .subscribe()
        }
        if (this::disposable.isInitialized) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    /**
     * Restarts replay from the video start, dispatching at least its first two seconds of
     * messages.
     */
    fun reset() {
        currentPosition = 0
        seekTo(0L).subscribe()
    }

    private fun persistAndSeek(entity: PlaybackInfoEntity, roomMessageUrl: String, selfMessageUrl: String?) =
        Completable.concatArray(
            dataSource.insertMessage(entity, roomMessageUrl),
            dataSource.deleteMessage(entity, selfMessageUrl ?: "")
        )
            .andThen(dataSource.clearMessages())
            .andThen(saveEntityIfNeeded(entity))
            .andThen(
                Completable.defer { seekTo(pickStartPosition(entity.lastPlayPosition).toLong()) }
                    .subscribeOn(AndroidSchedulers.mainThread())
            )

    fun seekTo(ts: Long): Completable {
        if (this::disposable.isInitialized) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }

        MessageLog.d("seekTo ts:$ts")

        disposable = positionSubject
            .buffer(2, 1)
            .doOnNext { arr ->
                MessageLog.d("message position: [${arr[0]}, ${arr[1]}]")
            }
            .filter { arr ->
                arr[0] < arr[1]
            }
            .concatMapSingle { arr ->
                dataSource.loadMessagesBetween(arr[0], arr[1])
            }
            .flatMapIterable { it }
            // Dispatched on the main thread, where a seek disposes this pipeline: nothing it loaded
            // dispatches after that.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dispatcher.dispatch(it)
            }

        // At least two seconds are loaded: ts 500 loads from the video start to start+2000, ts
        // 5000 to start+5000.
        val adjustedTs = if (ts > 2000) ts else 2000L
        val countTs = adjustedTs + videoStartRecordTs
        currentPosition = ts.toInt()

        // This seek's pipeline, compared again when its messages are delivered.
        val seek = disposable
        return dataSource.loadMessagesBetween(videoStartRecordTs, countTs)
            .observeOn(AndroidSchedulers.mainThread())
            // A later seek's own load replaces these messages.
            .doOnSuccess { msgs -> if (seek === disposable) msgs.map { dispatcher.dispatch(it) } }
            .ignoreElement()
    }

    /**
     * Persists the entity only when it is finished or paused
     * */
    private fun saveEntityIfNeeded(it: PlaybackInfoEntity): Completable {
        return if (!it.finished && !it.paused) {
            Completable.complete()
        } else {
            playbackInfoDao.insertPlaybackInfo(it)
        }
    }

    /**
     * uses the configured start position when set, otherwise the saved one
     * */
    private fun pickStartPosition(lastPlayPosition: Int): Int {
        return if (startRecordTs > 0) startRecordTs.toInt() else lastPlayPosition
    }
}
