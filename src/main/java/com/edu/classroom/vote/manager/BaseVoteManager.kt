/*
 * Subscribes to the "vote" state-machine field, turns each message into a vote switch, and passes
 * listeners a start, end, close or hide state. onEnterRoom calls init, which registers the
 * subscription, and onExitRoom calls release. Each accepted message resets the per-vote fields and
 * then calls handleVoteSwitch. When recordEnabled is on, handleVoteSwitch first asks
 * getUserVoteRecord for the user's submission before choosing begin or end. Each on* handler
 * records currentSwitch to drop repeats, stores the new state and notifies listeners.
 * addVoteListener replays that stored state to listeners added later. setConfig should run before
 * messages arrive, because both flags are read in the message path.
 */
package com.edu.classroom.vote.manager

import com.edu.classroom.base.config.GuestConfig
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.vote.EndState
import com.edu.classroom.vote.StartState
import com.edu.classroom.vote.VoteService
import com.edu.classroom.vote.VoteState
import com.edu.classroom.vote.VoteStateListener
import com.edu.classroom.vote.VoteCloseState
import com.edu.classroom.vote.VoteHideState
import com.edu.classroom.vote.VoteSwitch
import com.edu.classroom.vote.api.VoteReporter
import com.edu.classroom.vote.model.VoteState as VoteRecord
import com.edu.classroom.vote.repo.VoteRepository
import edu.drariza.common.FsmField
import edu.drariza.vote.VoteData
import com.edu.classroom.message.fsm.CommonFieldData
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 投票管理：订阅投票状态机消息，并向监听器分发投票状态。
 */
abstract class BaseVoteManager(
    private val roomId: String,
    val voteRepo: VoteRepository,
    private val messageDispatcher: MessageDispatcher,
    private val fsmManager: FsmSubscriber
) : VoteService {

    /**
     * Cleared, not disposed, on every accepted message and on release, so it can be reused for the
     * next vote.
     */
    val disposables = CompositeDisposable()

    /**
     * 当前投票id
     */
    var voteId: String? = null

    /**
     * 当前投票状态
     */
    var currentSwitch: VoteSwitch? = null
        /**
         * Only the on* handlers and clearFields write this, and those handlers use it to skip
         * repeated calls.
         */
        private set

    /**
     * 当前投票数据
     */
    var voteData: VoteData? = null

    /**
     * 是否处理投票结束事件
     */
    private var enabled = false

    /**
     * The last state sent to listeners. resetState does not clear it, so addVoteListener can still
     * replay it after a new message arrives.
     */
    private var state: VoteState? = null

    /**
     * 最近一次收到的投票状态
     */
    var pendingSwitch: VoteSwitch? = VoteSwitch.Unspecified

    /**
     * 是否启用请求个人投票结果
     */
    private var recordEnabled = true

    /**
     * 用户投票记录
     */
    val voteRecords = hashMapOf<String, VoteRecord>()
    /**
     * 消息订阅
     */
    private val voteSubject = PublishSubject.create<Any?>()

    /**
     * 投票监听器列表
     */
    private val listeners = CopyOnWriteArrayList<VoteStateListener>()

    /**
     * Key this manager subscribes under in fsmManager.
     */
    private val tag = "VoteManagerImpl"

    override fun onEnterRoom(result: RoomBaseInfo): Completable = Completable.fromAction {
        init()
    }

    override fun onExitRoom(): Completable = Completable.fromAction {
        release()
    }

    override fun init() {
        registerFsmListener()
    }

    override fun release() {
        // Listeners, state and pendingSwitch stay as they are.
        voteRecords.clear()
        resetState()
    }

    private fun clearFields() {
        voteId = null
        voteData = null
        currentSwitch = null
    }

    private fun resetState() {
        clearFields()
        // CompositeDisposable.clear disposes the current subscriptions but leaves the container
        // usable.
        disposables.clear()
    }

    private fun registerFsmListener() {
        fsmManager.subscribe(
            tag,
            "vote",
            fun(it: CommonFieldData<VoteData>?) {
            if (it == null) {
                return
            }
            val voteTempData = it.data
            // Messages without a vote id are ignored.
            if (voteTempData.vote_id.isEmpty()) {
                return
            }
            val vs = toVoteSwitch(it.status)
            // An end message is dropped unless setConfig turned on hostEnabled. enabled starts as
            // false.
            if (vs == VoteSwitch.VoteEnd && enabled.not()) {
                return
            }
            // Only the pair of id and switch is compared. For example, a second VoteBegin for vote
            // "a" is ignored, while a VoteEnd for "a" passes.
            if (voteTempData.vote_id != voteId || vs != pendingSwitch) { // 消息重复过滤
                pendingSwitch = vs
                // This clears currentSwitch, so the handler below is not suppressed by the
                // previous vote's switch.
                resetState()
                voteId = voteTempData.vote_id
                this.voteData = voteTempData
                handleVoteSwitch()
            }
        })
    }

    /**
     * 处理投票切换：按需查询个人投票记录后分发对应状态
     */
    open fun handleVoteSwitch() {
        VoteReporter.i("handleVoteSwitch")
        // A null pendingSwitch means no state is dispatched at all.
        if (pendingSwitch == null) {
            return
        }
        when {
            pendingSwitch == VoteSwitch.VoteClose -> onClose()
            pendingSwitch == VoteSwitch.VoteHide -> onHide()
            recordEnabled -> {
                // 先查询个人投票记录，再决定进入开始或结束状态
                voteId?.let {
                    // Both callbacks read pendingSwitch when they run, so a newer message changes
                    // which branch they take. If the user already submitted during VoteBegin, the
                    // user's own options are shown as ended, with hostFired false.
                    getUserVoteRecord(roomId, it, onSuccess = {
                        if (pendingSwitch == VoteSwitch.VoteBegin) {
                            if (it.has_submitted) {
                                onEnd(it.user_vote_record.select_options, false)
                            } else {
                                onBegin()
                            }
                        } else {
                            onEnd(it.user_vote_record.select_options, false)
                        }
                    }, onError = { e ->
                        if (pendingSwitch == VoteSwitch.VoteBegin) {
                            // If the record lookup fails, the code behaves as if there were no
                            // record. onEnd then uses its defaults: options [0] and hostFired
                            // true.
                            onBegin()
                        } else {
                            onEnd()
                        }
                    })
                }
            }
            // Reached only when recordEnabled is off. Unspecified falls through to onEnd.
            pendingSwitch == VoteSwitch.VoteBegin -> onBegin()
            else -> onEnd()
        }
    }

    override fun setConfig(config: GuestConfig) {
        // hostEnabled controls end messages, and guestEnabled controls the record lookup.
        enabled = config.hostEnabled
        recordEnabled = config.guestEnabled
    }

    override fun addVoteListener(listener: VoteStateListener) {
        // Checked before the replay so that an existing listener is not sent the current state
        // again. When state is null, nothing is replayed.
        if (listeners.contains(listener)) {
            return
        }
        // 状态同步
        when (val m = state) {
            is StartState -> {
                listener.onStateStarted(m)
            }
            is EndState -> {
                listener.onStateEnded(m)
            }
            is VoteCloseState -> {
                listener.onStateUpdated(m)
            }
            is VoteHideState -> {
                listener.onStateCleared(m)
            }
        }
        // Guards against a listener added by another thread after the contains check.
        listeners.addIfAbsent(listener)
    }

    override fun removeVoteListener(listener: VoteStateListener) {
        listeners.remove(listener)
    }

    /**
     * Any status not listed here becomes Unspecified, which handleVoteSwitch treats as an end.
     */
    private fun toVoteSwitch(status: FsmField.FieldStatus): VoteSwitch = when (status) {
        FsmField.FieldStatus.VoteBegin -> VoteSwitch.VoteBegin
        FsmField.FieldStatus.VoteEnd -> VoteSwitch.VoteEnd
        FsmField.FieldStatus.VoteClose -> VoteSwitch.VoteClose
        else -> VoteSwitch.Unspecified
    }

    /**
     * 处理开始事件
     */
    fun onBegin() {
        VoteReporter.i("onBegin")
        val cs = currentSwitch
        // A repeated begin does nothing until resetState or another handler changes currentSwitch.
        if (cs == VoteSwitch.VoteBegin) { // 冲突过滤
            return
        }
        currentSwitch = VoteSwitch.VoteBegin
        state = StartState(
            roomId,
            voteId,
            voteData?.right_options
        )
        listeners.forEach {
            it.onStateStarted(state as StartState)
        }
    }

    /**
     * 处理结束事件
     * @param selectedOptions 玩家选项
     */
    fun onEnd(selectedOptions: List<Int> = listOf(0), hostFired: Boolean = true) {
        VoteReporter.i("onEnd")
        val cs = currentSwitch
        if (cs == VoteSwitch.VoteEnd) { // 冲突过滤
            return
        }
        currentSwitch = VoteSwitch.VoteEnd
        // selectedOptions and hostFired are stored exactly as given. The defaults apply only to
        // calls made without them.
        state = EndState(
            roomId,
            voteId,
            voteData?.right_options,
            selectedOptions,
            hostFired
        )
        listeners.forEach {
            it.onStateEnded(state as EndState)
        }
    }

    /**
     * 处理关闭事件
     */
    fun onClose() {
        VoteReporter.i("onClose")
        val cs = currentSwitch
        if (cs == VoteSwitch.VoteClose) { // 冲突过滤
            return
        }
        currentSwitch = VoteSwitch.VoteClose
        state = VoteCloseState()
        listeners.forEach {
            it.onStateUpdated(state as VoteCloseState)
        }
    }

    /**
     * 处理隐藏事件
     */
    fun onHide() {
        VoteReporter.i("onHide")
        val cs = currentSwitch
        if (cs == VoteSwitch.VoteHide) { // 冲突过滤
            return
        }
        currentSwitch = VoteSwitch.VoteHide
        // pendingSwitch is also set to VoteHide, so a later hide message for the same vote id is
        // dropped by the duplicate filter.
        pendingSwitch = VoteSwitch.VoteHide
        state = VoteHideState()
        listeners.forEach {
            it.onStateCleared(state as VoteHideState)
        }
    }
}
