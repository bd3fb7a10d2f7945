/*
 * Keeps a merged map of user-state fields, fed by pushed user_state messages and by full states
 * fetched when a user_state_version push reports a newer sequence. Both sources end in the
 * userState subject, whose pipeline drops older seq ids, copies each readable field into
 * stateFields and then signals dataMapSubject. Field subscribers turn each signal into their field
 * values and get a callback when those change, or on every signal while the first update is being
 * applied. release unsubscribes from the dispatcher and disposes every pipeline in disposables,
 * while reset only clears the merge state.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.room.module.FsmModuleResult
import edu.drariza.common.UserState
import edu.drariza.common.UserStateVersion
import edu.drariza.message.GetLatestUserStateResponse
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named

/**
 * 管理用户状态，内部持有字段名 - 字段值的映射map
 * 通过兼容同时接受user_state、user_state_version推送，并相应更新用户状态
 * */
@ClassroomScope
open class UserStateManager @Inject constructor(
    private val dispatcher: MessageDispatcher,
) : FsmListenerRegistry, RoomController {


    /**
     * Field-injected after construction; init reads it only inside the fetch lambda, which runs on
     * a later version push.
     */
    @Inject
    lateinit var messageRepo: LatestStateRepo
    @Inject
    @field:Named("roomId")
    lateinit var roomId: String

    /**
     * Counts applied updates; while it equals 1, field subscribers skip their change check, so the
     * first update reaches everyone.
     */
    private var updateCount: Long = 0
    /**
     * Highest seq_id applied so far, used both to drop stale user_state and as the lower bound of
     * a fetch.
     */
    private var lastSeqId: Long = 0
    /**
     * Persists across updates, so a message lacking some fields only overwrites the ones it
     * carries.
     */
    private val stateFields = mutableMapOf<String, Any?>()
    private val fieldNames = listOf(
        "user_camera_state", "user_micro_state", "user_dark_status",
        "user_hand_up_attr", "user_stream_mode", "user_window_mode", "rtc_room_to_push"
    )
    private val userStateSubject = PublishSubject.create<UserState>()
    /**
     * Replays the latest signal, so a subscriber registered after updates gets current values at
     * once.
     */
    private val dataMapSubject = BehaviorSubject.create<Map<String, Any?>>()
    private val userStateVersionSubject = PublishSubject.create<UserStateVersion>()
    private val disposables = CompositeDisposable()

    private val userStateListener = object : MessageListener<UserState> {
        override fun onMessage(message: UserState?) {
            message?.let { userStateSubject.onNext(it) }
        }
    }

    private val userStateVersionListener = object : MessageListener<UserStateVersion> {
        override fun onMessage(message: UserStateVersion?) {
            message?.let {
                userStateVersionSubject.onNext(it)
            }
        }
    }

    val userState: PublishSubject<UserState> get() = userStateSubject

    // Fields that are missing (null) fail to read and are skipped, keeping their previous value
    private fun extractFields(userState: UserState) =
        fieldNames.asSequence()
            .map { it to runCatching { readField(it, userState) } }
            .filter { (_, v) -> v.isSuccess }
            .map { (k, v) -> k to v.getOrThrow() }
            .toList()


    /**
     * An unknown name throws, which the runCatching in extractFields turns into a skipped entry.
     */
    private fun readField(field: String, userState: UserState): Any = when (field) {
        "user_camera_state" -> userState.user_camera_state
        "user_hand_up_attr" -> userState.user_hand_up_attr
        "user_stream_mode" -> userState.user_stream_mode
        "user_window_mode" -> userState.user_window_mode
        "user_dark_status" -> userState.user_dark_status
        "rtc_room_to_push" -> userState.rtc_room_to_push
        "user_micro_state" -> userState.user_micro_state
        else -> throw ClassCastException("Wrong user state field name!")
    }

    init {
        dispatcher.subscribe("user_state", userStateListener)
        userState.filter {
            // Equal ids pass: with lastSeqId 5, seq 5 and 7 are applied and seq 4 is dropped.
            it.seq_id!! >= lastSeqId
        }.doOnNext {
            lastSeqId = it.seq_id!!
        }.map {
            extractFields(it)
        }.subscribeObservable(disposables) { res: List<Pair<String, Any>> ->
            res.forEach {
                stateFields[it.first] = it.second
            }
            updateCount += 1
            // Emits the same mutable map each time; subscribers read stateFields directly rather
            // than the emitted value.
            dataMapSubject.onNext(stateFields)
        }

        dispatcher.subscribe("user_state_version", userStateVersionListener)

        // With lastSeqId 5, a version with seq_id 8 fetches the range 5 to 8 while seq_id 5 is
        // ignored; switchMapSingle drops an unfinished earlier fetch when a newer version arrives.
        userStateVersionSubject.filter { it.seq_id!! > lastSeqId }.switchMapSingle {
            fetchLatestUserState(lastSeqId, it.seq_id!!)
        }.subscribeObservable(disposables) { result: Result<GetLatestUserStateResponse> ->
            if (result.isSuccess) {
                val userState = result.getOrThrow()
                // Re-enters the userState pipeline, so the fetched state still passes the seq_id
                // filter and merge.
                this.userState.onNext(userState.latest_user_state)
            }
        }
    }

    /**
     * Errors become a failure Result instead of an error signal that would end the version stream;
     * the consumer ignores failures.
     */
    private fun fetchLatestUserState(fromSeqId: Long, toSeqId: Long) =
        messageRepo.fetchLatestUserState(roomId, fromSeqId, toSeqId)
            .ioToMainSingle()
            .map { Result.success(it) }
            .onErrorReturnItem(Result.failure(Exception("query latest userstate failed")))

    override fun <A> subscribe(
        identity: String, field: String,
        subscriber: (A) -> Unit
    ): Disposable {
        return subscribeFieldImpl(identity, field, subscriber)
    }

    override fun <A, B, C> subscribe(
        identity: String,
        field1: String, field2: String, field3: String,
        subscriber: (A, B, C) -> Unit
    ): Disposable {
        return subscribeFieldsImpl(identity, field1, field2, field3, subscriber)
    }

    private fun <A> subscribeFieldImpl(
        identity: String, field: String,
        subscriber: (A) -> Unit,
        validateWhenChanged: Boolean = true
    ): Disposable {
        // Wrapping in Result lets a null field flow, since RxJava 2 rejects null items; a
        // comparator returning false counts as changed, so every signal passes when validation is
        // off or updateCount is 1.
        return dataMapSubject.map {
            Result.success(stateFields[field])
        }.distinctUntilChanged { prev, now ->
            if (validateWhenChanged && updateCount != 1L) prev == now else false
        }.subscribe(ResultConsumer(subscriber)).also {
            // Collected so release disposes field subscriptions together with the init pipelines.
            disposables.add(it)
        }
    }

    private fun <A, B, C> subscribeFieldsImpl(
        identity: String,
        field1: String, field2: String, field3: String,
        subscriber: (A, B, C) -> Unit,
        validateWhenChanged: Boolean = true
    ): Disposable {
        // Same as the single-field path; Triple equality compares each of the three values.
        return dataMapSubject.map {
            Triple(
                stateFields[field1],
                stateFields[field2],
                stateFields[field3]
            )
        }.distinctUntilChanged { prev, now ->
            if (validateWhenChanged && updateCount != 1L) prev == now else false
        }.subscribe(TripleConsumer(subscriber)).also {
            disposables.add(it)
        }
    }

    /**
     * Keeps subscriptions; afterwards the next user_state is applied regardless of its seq_id and
     * delivered to every subscriber.
     */
    fun reset() {
        lastSeqId = 0
        stateFields.clear()
        updateCount = 0
    }

    override fun release() {
        reset()
        dispatcher.unsubscribe(userStateListener)
        dispatcher.unsubscribe(userStateVersionListener)
        // clear disposes all pipelines, including those from init, while leaving the container
        // usable.
        disposables.clear()
    }

    /**
     * release runs only when the returned Completable is subscribed.
     */
    override fun onAppBackground(): Completable = Completable.fromAction {
        release()
    }

    override fun onEnterRoom(result: RoomBaseInfo): Completable = Completable.fromAction {
        if (result is FsmModuleResult) {
            // The room's initial user state goes through the same seq_id filter and merge.
            result.userState?.let { userState.onNext(it) }
        }
    }

    companion object
}
