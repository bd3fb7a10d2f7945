/*
 * Keeps the latest group state of a classroom and pushes chosen parts of it to field subscribers.
 * Group states from dispatcher messages, room entry and catch-up queries all enter
 * groupStateSubject. Those not older than seqId are split into named field values, merged into
 * dataMap, and the whole map is re-emitted on dataMapSubject. Version messages that run ahead of
 * seqId fetch the missing range from the repo, and the result re-enters the same path. The group
 * id comes from onEnterRoom and must be non-empty before any catch-up query can run.
 */
package com.edu.classroom.message.fsm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.GetGroupStateResponse
import edu.drariza.common.GroupState
import edu.drariza.common.GroupStateVersion
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named

@ClassroomScope
open class GroupStateMachine @Inject constructor(private val dispatcher: MessageDispatcher) : FsmObservable, RoomController {
    @Inject
    lateinit var messageRepo: LatestStateRepo

    @Inject
    @field:Named("roomId")
    lateinit var roomId: String

    /**
     * Sequence number of the last accepted group state. Incoming states with a lower seq_id are
     * dropped, and version messages compare against it to decide whether to query.
     */
    private var seqId: Long = 0

    /**
     * 数据版本，重置时归零，每次新消息的到来会+1。
     * 用于订阅时的去重判断（详见subscribeFieldChecked/subscribePairChecked）
     */
    private var dataVersion: Long = 0

    /**
     * Set on room entry; holds an empty string when the entry info has no group, which makes
     * queryGroupState fail without a request.
     */
    private val groupIdData = MutableLiveData<String>()
    private val groupId: LiveData<String> = groupIdData

    /**
     * Every accepted state writes all keys from fieldNames, null values included. Only reset
     * removes entries.
     */
    private val dataMap: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Each name must match a branch in getField; "full_data" stores the whole GroupState.
     */
    private val fieldNames = listOf("group_basic_info", "user_info_list", "group_auth_info",
            "group_statistic_info", "group_interact_info", "full_data", "group_gesture_info")

    private val groupStateSubject = PublishSubject.create<GroupState>()
    /**
     * A BehaviorSubject, so a new subscriber at once gets the last map. Each emission is the same
     * mutable dataMap instance.
     */
    private val dataMapSubject = BehaviorSubject.create<Map<String, Any?>>()
    private val groupStateVersionSubject = PublishSubject.create<GroupStateVersion>()
    private val disposables = CompositeDisposable()

    private val groupStateListener = object : MessageListener<GroupState> {
        override fun onMessage(msg: GroupState?) {
            msg?.let {
                getGroupStateSubject().onNext(it)
            }
        }
    }

    private val groupStateVersionListener = object : MessageListener<GroupStateVersion> {
        override fun onMessage(msg: GroupStateVersion?) {
            msg?.let {
                groupStateVersionSubject.onNext(it)
            }
        }
    }

    init {
        dispatcher.subscribe("group_state", groupStateListener)

        // The filter uses >=, so a repeat of the current seq_id is still applied. With seqId 5,
        // states 5 and 6 pass and 4 is dropped; after reset any state passes.
        groupStateSubject
                .filter { it.seq_id >= seqId }
                .doOnNext {
                    seqId = it.seq_id
                }
                .map {
                    it.toDataPairs()
                }
                .subscribeObservable(disposables) { list ->
                    list.forEach {
                        dataMap[it.first] = it.second
                    }

                    // The first accepted state after construction or reset makes this 1, which the
                    // subscriber dedup checks for.
                    dataVersion++

                    dataMapSubject.onNext(dataMap)
                }

        dispatcher.subscribe("group_state_seq_id", groupStateVersionListener)

        // Only strictly newer versions query. With seqId 5, version 8 asks for range 5 to 8.
        // switchMapSingle drops a pending query when a newer version arrives.
        groupStateVersionSubject
                .filter { it.seq_id > seqId }
                .switchMapSingle {
                    queryGroupState(seqId, it.seq_id)
                }
                .subscribeObservable(disposables) {
                    // Failures are ignored. A fetched state is pushed back into groupStateSubject,
                    // so it still passes the seq filter.
                    if (it.isSuccess) {
                        val resp = it.getOrThrow()
                        resp.group_state?.let {
                            getGroupStateSubject().onNext(it)
                        }
                    }
                }

    }

    override val status: LiveData<String>
        get() = groupId

    fun getGroupStateSubject(): PublishSubject<GroupState> {
        return groupStateSubject
    }

    /**
     * runCatching drops any name for which getField throws.
     */
    private fun GroupState.toDataPairs(): List<Pair<String, Any?>> {
        return fieldNames.asSequence()
                .map { fn ->
                    fn to kotlin.runCatching {
                        getField(fn)
                    }
                }.filter { pair ->
                    pair.second.isSuccess
                }.map { pair ->
                    pair.first to pair.second.getOrThrow()
                }.toList()
    }

    private fun GroupState.getField(fieldName: String): Any? {
        return when (fieldName) {
            "full_data" -> this
            "user_info_list" -> user_info_list
            "group_gesture_info" -> group_gesture_info
            "group_auth_info" -> group_auth_info
            "group_basic_info" -> group_basic_info
            "group_statistic_info" -> group_statistic_info
            "group_interact_info" -> group_interact_info
            else -> throw ClassCastException("Wrong group state field name!")
        }
    }

    /**
     * Without a non-empty group id this returns a failure without calling the repo. Fetch errors
     * become a failure item, so the version stream is not ended.
     */
    private fun queryGroupState(seqId: Long, targetSeqId: Long): Single<Result<GetGroupStateResponse>> {
        return status.value
                ?.takeIf { it.isNotEmpty() }
                ?.let { gId ->
                    messageRepo.fetchLatestGroupState(roomId, gId, seqId, targetSeqId)
                            .ioToMainSingle()
                            .map(ResponseToResultMapper)
                            .onErrorReturnItem(Result.failure<GetGroupStateResponse>(
                                    Exception("query latest group state failed")))
                }
                ?: Single.just(Result.failure(Exception("query group state failed: gId null")))

    }

    /**
     * 订阅单个字段，订阅时会进行去重校验。
     */
    override fun <A> subscribe(identifier: String, fieldName: String,
                               subscriber: ((A) -> Unit)?): Disposable {
        // The value is cast without a check; a wrong type argument shows up only inside the
        // callback.
        return subscribeFieldChecked<A>(identifier, fieldName, { subscriber?.invoke(it as A) }, true)
    }

    /**
     * 订阅单个字段，checked为true时会过滤掉与上次相同的数值。
     */
    private fun <A> subscribeFieldChecked(identifier: String, fieldName: String,
                                          subscriber: (A?) -> Unit, checked: Boolean): Disposable {
        // Reads dataMap at emission time, not the emitted value. Wrapping it in Result lets a null
        // field travel through RxJava, which rejects null items.
        return dataMapSubject
                .map {
                    dataMap[fieldName].run {
                        Result.success(this)
                    }
                }
                .distinctUntilChanged { t1, t2 ->
                    // 首次订阅后, 让其在未到来新的推送前，不阻碍两次相同数值的到来
                    checked && dataVersion != 1L && t1 == t2
                }
                .subscribe(ResultCallbackConsumer(subscriber))
                .also {
                    // Kept in the shared container so release ends every subscription, and also
                    // returned so the caller can end it earlier.
                    disposables.add(it)
                }
    }

    override fun <A, B> subscribe(identifier: String, fieldName1: String, fieldName2: String,
                                  subscriber: ((A, B) -> Unit)?): Disposable {
        return subscribePairChecked<A, B>(identifier, fieldName1, fieldName2,
                { a, b -> subscriber?.invoke(a as A, b as B) }, true)
    }

    private fun <A, B> subscribePairChecked(identifier: String, fieldName1: String, fieldName2: String,
                                            subscriber: (A?, B?) -> Unit, checked: Boolean): Disposable {
        return dataMapSubject
                .map {
                    // Pair equality compares both fields, so dedup only skips when neither field
                    // changed.
                    dataMap[fieldName1] to dataMap[fieldName2]
                }
                .distinctUntilChanged { t1, t2 ->
                    // 首次订阅后, 让其在未到来新的推送前，不阻碍两次相同数值的到来
                    checked && dataVersion != 1L && t1 == t2
                }
                .subscribe(PairCallbackConsumer(subscriber))
                .also {
                    disposables.add(it)
                }
    }

    /**
     * 重置/清空所有状态
     */
    fun reset() {
        // Subjects, subscribers and the group id are left in place; only the stored state starts
        // over.
        seqId = 0
        dataMap.clear()
        dataVersion = 0
    }

    /**
     * 释放
     */
    override fun release() {
        reset()
        dispatcher.unsubscribe(groupStateListener)
        dispatcher.unsubscribe(groupStateVersionListener)
        // Any disposable added to a disposed CompositeDisposable is disposed at once, so
        // subscriptions made after release receive nothing.
        disposables.dispose()
    }

    override fun onExitRoom(): Completable = Completable.fromAction {
        release()
    }

    override fun onEnterRoom(result: RoomBaseInfo): Completable = Completable.fromAction {
        // Other room info types change nothing. The initial state is applied before the group id,
        // and postValue sets that id later on the main thread.
        if (result is LiveRoomInfo) {
            result.groupState?.let {
                getGroupStateSubject().onNext(it)
            }
            groupIdData.postValue(result.groupState?.group_basic_info?.group_id ?: "")
        }
    }

    companion object
}
