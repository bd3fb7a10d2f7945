/*
 * Tracks mini-group competition state for one room, tells a single listener when a new round
 * reaches settlement, and sends settle-result and like requests for the current group.
 * Construction registers the instance as a room lifecycle observer. onEnterRoom stores the group
 * id from live room info and only then subscribes to mini-group compete data, so a room without
 * group info never produces round notices. Each compete update goes through dispatchCompeteData,
 * which compares it with the previous status and round id kept in fields. Request subscriptions
 * share one container, and onExitRoom clears it.
 */
package com.edu.classroom.pk.core

import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.pk.core.repo.PkRepository
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.CompetitionMode
import edu.drariza.common.FsmField.FieldStatus
import edu.drariza.pk.CompeteData
import edu.drariza.pk.GetMiniGroupSettleResultResponse
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

// 小组PK结算：竞争数据从结算准备态进入结算态时回调新的 round id，并提供结算结果查询和点赞
class TrioPkSettleManager @Inject constructor(
        @Named("roomId") private val roomId: String,
        private val roomManager: RoomContext,
        private val pkDataManager: PKManager,
        private val pkRepo: PkRepository) : RoomController, CoroutineScope by MainScope() {

    /**
     * Only one listener is held: a new call replaces it, and null stops notifications.
     */
    private var roundIdListener: ((String) -> Unit)? = null
    /**
     * Starts null, so the first settling round always passes the round-id check.
     */
    private var lastRoundId: String? = null
    private val logTag = "TrioPKSettleManager"

    private val disposables = CompositeDisposable()


    private var groupId = ""
    /**
     * Status of the previous compete update. Because it starts at CompeteOff, a first update that
     * is already CompeteSettle is not reported.
     */
    private var fieldStatus = FieldStatus.CompeteOff

    init {
        // Registration happens during construction, so lifecycle callbacks can arrive before
        // setRoundIdListener is called.
        registerRoomListener()
    }

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        // Nothing runs until the Completable is subscribed. Room info that is not LiveRoomInfo, or
        // that lacks group info, leaves groupId and the subscription untouched.
        return Completable.fromAction {
            (result as? LiveRoomInfo)?.groupState?.group_basic_info?.let { groupInfo ->
                groupId = groupInfo.group_id
                observeMiniGroupMode()
            }
        }
    }

    override fun onExitRoom(): Completable {
        return Completable.fromAction {
            // Leaving a room drops pending settle and like requests; clear() keeps the container
            // usable for later calls.
            onClear()
        }
    }

    private fun registerRoomListener() {
        roomManager.addLifecycleObserver(this)
    }

    fun setRoundIdListener(listener: ((String) -> Unit)?) {
        roundIdListener = listener
    }

    /**
     * The callback runs only on success; on error it is never invoked and the failure is only
     * logged.
     */
    fun fetchMiniGroupSettle(result: (response: GetMiniGroupSettleResultResponse) -> Unit) {
        // groupId keeps its initial value until onEnterRoom finds group info, so a call made earlier
        // sends that value.
        disposables.add(pkRepo.getMiniGroupSettle(roomId, groupId)
                .ioToMainSingle()
                .subscribe({
                    PKLogger.d("$logTag#getMiniGroupSettle, response : $it")
                    result.invoke(it)
                }, {
                    PKLogger.e("$logTag#getMiniGroupSettle error", it)
                }))
    }

    /**
     * Callers get no result; success and failure are only logged.
     */
    fun submitLike(userId: String) {
        disposables.add(pkRepo.submitLike(roomId, userId, groupId)
                .ioToMainSingle()
                .subscribe({
                    PKLogger.d("$logTag#submitLike success , likes : ${it.likes} , tips : ${it.err_tips}")
                }, {
                    PKLogger.e("$logTag#submitLike error", it)
                }))
    }

    private fun observeMiniGroupMode() {
        // Null updates are dropped.
        pkDataManager.subscribeMiniGroup(CompetitionMode.CompetitionModeMiniGroup) {
            it?.let { competeFsmData ->
                dispatchCompeteData(competeFsmData.status, competeFsmData.data)
            }
        }
    }

    private fun dispatchCompeteData(status: FieldStatus, data: CompeteData) {
        // Example: previous status CompeteSettleReady, new status CompeteSettle, round "r2", last
        // round "r1" gives a notice with "r2". A repeated CompeteSettle for "r2" fails both the
        // status and round checks.
        when {
            lastRoundId != data.round_id && fieldStatus == FieldStatus.CompeteSettleReady && status == FieldStatus.CompeteSettle -> {
                // 本次竞争进入结算态才认为拿到新结算数据
                PKLogger.i("$logTag#observeCompeteData, received new group settle, round id : ${data.round_id}, last round id : $lastRoundId")
                lastRoundId = data.round_id
                roundIdListener?.invoke(lastRoundId.orEmpty())
            }
            else -> {
            }
        }

        // Set after every update, whichever branch ran, so the next comparison sees this status.
        fieldStatus = status
    }

    private fun onClear() {
        disposables.clear()
    }
}
