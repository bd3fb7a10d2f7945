/*
 * Tracks a student's in-class room state as a CloseState, fed by one FSM subscription to the room
 * and close_info fields and by kick_out and user_fallback messages. Audit data from the audit_info
 * field and cqc_audit messages goes to audit listeners without changing that state. Every write to
 * currentRoomStatus logs, notifies room listeners and, for Close, starts leaving the room, so all
 * sources share that one property. The base leave runs at most once per instance, guarded by
 * exited, and enterRoom and leaveRoom wrap the base Completables with logging and monitoring.
 */
package com.edu.classroom.room

import androidx.core.os.bundleOf
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.message.fsm.RoomFieldData
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.module.CloseInfo
import com.edu.classroom.room.module.CloseType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.AuditInfo
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmAuditInfoData
import edu.drariza.common.FsmCloseInfoData
import edu.drariza.common.FsmField
import edu.drariza.common.KickOutInfo
import edu.drariza.common.UserFallback
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.internal.operators.completable.CompletableEmpty
import javax.inject.Inject
import javax.inject.Named
import kotlin.properties.Delegates
import kotlin.reflect.KProperty
import org.json.JSONObject

/**
 * Student in-class room. It derives CloseState from FSM fields and from kick-out and fallback
 * messages, and exits once the status becomes Close.
 */
@ClassroomScope
class LiveRoomManager @Inject constructor(
    @Named("roomId") roomId: String,
    clientType: ClientType,
    messageManager: MessageHost,
    fsmManager: FsmSubscriber
) :
    BaseRoom(roomId, clientType) {

    override val roleType: RoomDataRoleType
        get() = RoomDataRoleType.RoomDataRoleTypeStudent

    override val uploadType: RoomDataUploadType
        get() = RoomDataUploadType.RoomDataUploadTypeInClass

    private val tag = "LiveRoomManager"

    /**
     * Observable so that every write, from any subscription, runs the side effects below; the
     * delegate fires even when the new value equals the old one.
     */
    private var currentRoomStatus: CloseState by Delegates.observable(
        CloseState.Idle, onChange = { _: KProperty<*>, oldValue: CloseState, newValue: CloseState ->
            RoomLogger.i("room status changed", bundleOf("status" to newValue.toString()))

            listeners.forEach {
                // Listeners run synchronously, on whatever thread made the assignment.
                it.onRoomStatusChanged(newValue)
            }

            if (newValue is CloseState.Close) {
                // Each Close assignment reaches this. leaveRoom's exited flag keeps the exit from
                // running twice.
                subscribeExitRoom()
            }
        })

    init {

        // The callback gets the room and close_info fields together and acts only when both are
        // non-null.
        fsmManager.subscribeSticky<RoomFieldData, CommonFieldData<FsmCloseInfoData>>(
            tag,
            "room",
            "close_info"
        ) { roomData: RoomFieldData?, closeInfo: CommonFieldData<FsmCloseInfoData>? ->
            if (roomData != null && closeInfo != null && roomData.status.value > currentRoomStatus.code) {
                currentRoomStatus = computeCloseStatus(roomData, closeInfo)
            }
        }

        // FSM audit data is passed through to audit listeners and never touches the room state.
        fsmManager.subscribeSticky<CommonFieldData<FsmAuditInfoData>>(
            tag,
            "audit_info"
        ) { auditInfo: CommonFieldData<FsmAuditInfoData>? ->
            auditInfo?.run {

                auditListeners.forEach {
                    it.onFsmAuditInfo(data)
                }
            }
        }

        messageManager.getDispatcher().subscribe(
            "kick_out",
            MessageListener<KickOutInfo> {
                // A null message is ignored.
                it?.run {
                    val config = ClassroomConfig2.getInstance()
                    // Only a kick-out aimed at this user on this device closes the room; the same
                    // account on another device keeps its session. Both ids are read from the
                    // providers at each message.
                    if (user_id == config.accountInfo.userIdProvider.invoke() &&
                                device_id == config.appProperty.deviceIdProvider.invoke()
                    ) {
                        // The message tips become the CloseInfo text, and this Close assignment
                        // starts the exit through the observer.
                        currentRoomStatus = CloseState.Close(
                            reason = CloseType.KickOut, info = CloseInfo(tips)
                        )
                    }
                }
            })

        // cqc_audit messages go straight to audit listeners, with the decoded AuditInfo as this.
        messageManager.getDispatcher().subscribe("cqc_audit", MessageListener<AuditInfo> {
            it?.run {

                auditListeners.forEach {
                    it.onAuditInfo(this)
                }
            }
        })

        messageManager.getDispatcher().subscribe(
            "user_fallback",
            MessageListener<UserFallback> {
                it?.run {
                    // Unlike kick_out, only the user id is compared, so the fallback closes the
                    // room on any device of that user that receives it.
                    if (user_id == ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()) {
                        // The room_id from the message is carried in the CloseInfo.
                        currentRoomStatus =
                                CloseState.Close(reason = CloseType.Fallback, info = CloseInfo("", room_id))
                    }
                }
            })

    }

    /**
     * Maps the FSM room status to a CloseState; only Close reads closeInfo, for the close type and
     * for its tips, extra and close_room_type. Any status outside the five listed gives Idle.
     */
    private fun computeCloseStatus(
        roomData: RoomFieldData, closeInfo: CommonFieldData<FsmCloseInfoData>
    ): CloseState {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(roomData, closeInfo), this, changeQuickRedirect, false, 16086)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CloseState
        }
        return when (roomData.status) {
            Fsm.RoomStatus.Inactive -> {
                CloseState.Loading
            }
            Fsm.RoomStatus.BeforeTeaching -> {
                CloseState.Ready
            }
            Fsm.RoomStatus.DuringTeaching -> {
                CloseState.Playing
            }
            Fsm.RoomStatus.AfterTeaching -> {
                CloseState.Ended
            }
            Fsm.RoomStatus.Close -> {
                CloseState.Close(
                    mapCloseType(closeInfo.status),
                    buildCloseInfo(closeInfo.data)
                )
            }
            else -> {
                CloseState.Idle
            }
        }
    }

    private fun mapCloseType(status: FsmField.FieldStatus): CloseType {
        var patchProxyResult = PatchProxy.proxy(arrayOf<Any>(status), this, changeQuickRedirect, false, 16087)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CloseType
        }
        return when (status) {
            // Force and audit closes both map to ForceClose, and any other field status is Normal.
            FsmField.FieldStatus.CloseInfoForce -> CloseType.ForceClose
            FsmField.FieldStatus.CloseInfoAudit -> CloseType.ForceClose
            FsmField.FieldStatus.CloseInfoFallback -> CloseType.Fallback
            else -> CloseType.Normal
        }
    }

    private fun buildCloseInfo(data: FsmCloseInfoData): CloseInfo {
        var patchProxyResult = PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 16088)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CloseInfo
        }
        return CloseInfo(data.tips, data.extra, data.close_room_type)
    }

    /**
     * Subscribes to leaveRoom and ignores completion; errors are only logged. Because leaveRoom
     * sets exited on its first call, later Close states get a Completable that is already
     * complete.
     */
    private fun subscribeExitRoom() {
        var patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 16089)
        if (patchProxyResult.isSupported) {
            return
        }
        this@LiveRoomManager.leaveRoom().subscribe({}, { RoomLogger.e("LiveRoomManager.leaveRoom", it) })
    }

    override fun addListener(listener: RoomListener) {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 16085)
        if (patchProxyResult.isSupported) {
            return
        }

        // The new listener is told the current status at once, so one added after a change still
        // learns it.
        super.addListener(listener)
        listener.onRoomStatusChanged(currentRoomStatus)
    }

    override fun enterRoom(): Completable {
        var patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 16082)

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Completable
        }
        // Logging wraps the base enter: start on subscribe, end on completion or on error.
        return super.enterRoom().doOnSubscribe {
            RoomLogger.enterRoom()
        }.doOnComplete(Action {
            RoomLogger.endEnterRoom()
            // A completed enter reports create_modules_result 0; a failed one reports -1 only when
            // shouldReportError allows it.
            SdkMonitorReporter.monitorEvent(
                "classroom_room_service",
                JSONObject().put(
                    "create_modules_result",
                    0
                )
            )
        }).doOnError {
            RoomLogger.endEnterRoom(it)
            RoomLogger.e("LiveRoomManager.onError", it)
            if (shouldReportError()) {
                SdkMonitorReporter.monitorEvent(
                    "classroom_room_service",
                    JSONObject().put(
                        "create_modules_result",
                        -1
                    )
                )
            }
        }
    }

    override fun leaveRoom(): Completable {
        var patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 16083)

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Completable
        }
        // exited is set when leaveRoom is called, not when its result is subscribed, so every
        // later call returns Completable.complete() even if the first Completable is never
        // subscribed or fails.
        return if (exited) {
            Completable.complete()
        } else {
            exited = true
            super.leaveRoom().doOnSubscribe {
                RoomLogger.exitRoom()
            }

        }
    }

    override fun exitRoomCompletable(): Completable {
        var patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 16084)

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Completable
        }
        // A kicked-out user skips super.exitRoomCompletable() and gets a Completable that completes at
        // once.
        return if ((currentRoomStatus as? CloseState.Close)?.reason == CloseType.KickOut) {
            CompletableEmpty.INSTANCE
        } else super.exitRoomCompletable()
    }

    /**
     * Set only by leaveRoom; once true it stays true for this instance.
     */
    private var exited = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
