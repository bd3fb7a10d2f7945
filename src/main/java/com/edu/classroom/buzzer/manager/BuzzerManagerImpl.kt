/*
 * Tracks the room's buzzer from "buzzer" FSM messages, caching the latest buzzer data, switch and
 * local-user status. It publishes a BuzzerManager snapshot on buzzerSubject whenever any of these
 * changes, or once as an idle snapshot. onEnterRoom starts the subscription only when the buzzer
 * config is enabled, and in this class onExitRoom calls reset() to clear the cache. answerBuzzer
 * reads the cached id and switch, so it sends nothing until a message has set them to an open
 * buzzer. notifyState is the one path that logs and emits state.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.buzzer.api.BuzzerLogger
import com.edu.classroom.buzzer.b.BuzzerRepo
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.buzzer.AnswerBuzzerResponse
import edu.drariza.buzzer.BuzzerFSMStatusMessage
import edu.drariza.buzzer.BuzzerStatusType
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

open class BuzzerManagerImpl(
    private var buzzerRepo: BuzzerRepo,
    private var fsmManager: FsmSubscriber
) : BuzzerRoomHandler {
    /**
     * Written only by the message callback and read by answerBuzzer and subclasses; stays null
     * until a message arrives.
     */
    var buzzerInfo: BuzzerData? = null
    var buzzerSwitch: BuzzerSwitch? = null
    var buzzerStatus: BuzzerStatus? = null
    /**
     * Only ever set to true, and reset() leaves it alone, so the idle snapshot is emitted at most
     * once per instance.
     */
    private var idleHandled = false

    private var subscription: Disposable? = null
    private val tag = "BuzzerManagerImpl"
    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        return Completable.fromAction {
            // When this is disabled nothing is tracked, so buzzerInfo stays null and answerBuzzer
            // always returns null.
            if (ClassroomConfig2.instance.businessConfig.buzzerConfig.enabled) {
                init()
            }
        }
    }

    override fun init() {
        subscribeBuzzerMessages()
    }

    override fun release() {
        reset()
    }

    /**
     * Leaving a room runs release(), which disposes the buzzer subscription and clears the cached
     * buzzer state (reset()).
     */
    override fun onExitRoom(): Completable {
        return Completable.fromAction {
            release()
        }
    }

    private fun reset() {
        // Only a live subscription is disposed; the three cached values are then cleared, but
        // idleHandled is not.
        subscription?.takeIf { !it.isDisposed }?.dispose()
        buzzerInfo = null
        buzzerSwitch = null
        buzzerStatus = null
    }

    private fun subscribeBuzzerMessages() {
        fsmManager.subscribeSticky(tag, "buzzer",
            onUpdate = fun(it: CommonFieldData<BuzzerFSMStatusMessage>?) {
                // Null updates are ignored.
                it ?: return
                val buzzerMessage = it.data
                // An empty or missing id means no buzzer is active: only buzzerInfo is replaced,
                // and the cached switch and status keep their old values.
                if (buzzerMessage.buzzer_id.isNullOrEmpty()) {
                    // No active buzzer: report the idle state once
                    if (!idleHandled) {
                        idleHandled = true
                        buzzerInfo = BuzzerData().apply {
                            buzzerId = buzzerMessage.buzzer_id
                        }
                        notifyState(buzzerInfo, BuzzerSwitch.BuzzerIdle, BuzzerStatus.Unspecified)
                    }
                    return
                }
                var stateChanged = false
                // The first message that has an id always counts as new, because the cached id is
                // null or empty at that point.
                if (buzzerInfo?.buzzerId != buzzerMessage.buzzer_id) {
                    BuzzerLogger.sendNewBuzzerId(buzzerMessage.buzzer_id)
                    stateChanged = true
                }
                // Rebuilt on every message that has an id, even when nothing else changed.
                buzzerInfo = BuzzerData().apply {
                    buzzerId = buzzerMessage.buzzer_id
                    roomId = buzzerMessage.student_id
                    userId = buzzerMessage.student_name
                    answer = buzzerMessage.student_avatar_url
                }
                val lastSwitch = buzzerSwitch
                // A null status is treated as BuzzerUnknown, which maps to Unspecified.
                buzzerSwitch = when (buzzerMessage.status ?: BuzzerStatusType.BuzzerUnknown) {
                    BuzzerStatusType.BuzzerOn -> BuzzerSwitch.BuzzerOn
                    BuzzerStatusType.BuzzerEnd -> BuzzerSwitch.BuzzerEnd
                    BuzzerStatusType.BuzzerOff -> BuzzerSwitch.BuzzerOff
                    BuzzerStatusType.BuzzerUnknown -> BuzzerSwitch.Unspecified
                }
                if (lastSwitch != buzzerSwitch) {
                    stateChanged = true
                }
                val lastStatus = buzzerStatus
                // For example, student_id "" gives Unspecified, the local user's id gives Get, and
                // any other id gives Miss.
                buzzerStatus = if (buzzerMessage.student_id == null || buzzerMessage.student_id == "") {
                    BuzzerStatus.Unspecified
                } else if (buzzerMessage.student_id == ClassroomConfig2.instance.accountInfo.userIdProvider()) {
                    BuzzerStatus.Get
                } else {
                    BuzzerStatus.Miss
                }
                if (lastStatus != buzzerStatus) {
                    stateChanged = true
                }
                // Trace: the first message with id "b1" changes state and is emitted. An identical
                // second message changes nothing, so it emits idle once and strips buzzerInfo down
                // to the id. A third identical message emits nothing.
                if (stateChanged) {
                    notifyState(buzzerInfo, buzzerSwitch, buzzerStatus)
                } else if (!idleHandled) {
                    // Nothing changed yet: report the idle state once
                    idleHandled = true
                    buzzerInfo = BuzzerData().apply {
                        buzzerId = buzzerMessage.buzzer_id
                    }
                    notifyState(buzzerInfo, BuzzerSwitch.BuzzerIdle, BuzzerStatus.Unspecified)
                }
            })
    }

    /** Answers the current buzzer in the room; nothing is sent while no buzzer is open. */
    fun answerBuzzer(
        roomId: String,
        onSuccess: ((AnswerBuzzerResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ): Disposable? {
        // Requires a non-empty cached id and an open switch; otherwise it returns null and neither
        // callback is ever called.
        val buzzerId = buzzerInfo?.buzzerId
        if (buzzerId.isNullOrEmpty() || buzzerSwitch != BuzzerSwitch.BuzzerOn) {
            return null
        }
        return buzzerRepo.answerBuzzer(roomId, buzzerId, onSuccess, onFailed)
    }

    /**
     * If any argument is null, it returns silently without logging or emitting; a null buzzerId is
     * logged as "".
     */
    fun notifyState(buzzerData: BuzzerData?, bs: BuzzerSwitch?, status: BuzzerStatus?) {
        if (buzzerData == null) {
            return
        }
        if (bs == null) {
            return
        }
        if (status == null) {
            return
        }
        BuzzerLogger.sendBuzzerStatus(
            buzzerData.buzzerId ?: "", bs.ordinal, status.ordinal
        )
        buzzerSubject.onNext(BuzzerManager(buzzerData, bs, status))
    }

    private val integerSubject by lazy {
        PublishSubject.create<Int>()
    }

    /**
     * A PublishSubject, so subscribers only see snapshots emitted after they subscribe.
     */
    open val buzzerSubject: PublishSubject<BuzzerManager> = PublishSubject.create()
}
