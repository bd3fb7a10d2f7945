package com.edu.daliai.middle.airoom.lesson.report

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.eai.ntp.server.NtpClock
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.NodeEventBus
import com.edu.daliai.middle.airoom.core.NodeInfo
import com.edu.daliai.middle.airoom.core.model.RoomUserStatusUploadRequest
import com.edu.daliai.middle.airoom.core.model.RoomUserStatusUploadResponse
import com.edu.daliai.middle.airoom.core.net.ClassRoomServiceHolder
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.toAiwarePlayStatus
import com.edu.daliai.middle.common.HeartBeatEventType
import com.edu.daliai.middle.common.UserStatus
import com.edu.daliai.middle.common.room.NodeDim
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.log.Logger2
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 用户态状态上报.
 */
internal class UserStateReporter(
    private val vm: AiDispatcherVM,
    room_id: String,
    private var userRole: Int,
    private var aiware_id: String,
    owner: LifecycleOwner,
    scene: BusinessScene
) : LifecycleObserver, ActivityStack.StatusListener {
    private val uploadIntervalSeconds = 10L

    /**
     * A weak reference, so the reporter does not keep the owner alive. Once it is cleared, owner()
     * returns null and reports stop at the state check.
     */
    private val ownerRef = WeakReference<LifecycleOwner>(owner)
    private val mainHandler = Handler(Looper.getMainLooper())

    private var requestDisposable: Disposable? = null
    private var statusDisposable: Disposable? = null

    @Volatile
    private var offline = false

    @Volatile
    private var destroyed = false

    private var userStatus = UserStatus.UserStatusPlayForeground
    /**
     * Long.MIN_VALUE means no upload has been attempted yet; resolveTime falls back to the current
     * time in that case.
     */
    private var lastUploadTime = Long.MIN_VALUE

    /**
     * One UUID per reporter instance. Each request copies the template through newBuilder and adds
     * the per-report fields.
     */
    private val requestTemplate = RoomUserStatusUploadRequest.Builder()
            .setRoomId(room_id)
            .setUuid(UUID.randomUUID().toString())
            .setPlayStatus(scene.toAiwarePlayStatus())
            .build()

    /**
     * Read when each request is built, so a new role applies from the next report.
     */
    fun setUserRole(userRole: Int) {
        this.userRole = userRole
    }

    fun start() {
        // Registered before the first report, so ON_DESTROY cleanup runs even if reporting stops
        // early.
        owner()?.lifecycle?.addObserver(this)
        reportCurrentStatus(true)
        // 状态变更上报
        NodeEventBus.instance.subscribe(object : Observer<NodeInfo> {
            override fun onSubscribe(disposable: Disposable) {
                this@UserStateReporter.statusDisposable = disposable
            }

            override fun onNext(nodeInfo: NodeInfo) {
                Logger2.debug("AiNodeWatcher", "result = $nodeInfo")
                reportNodeEvent(nodeInfo)
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                // 不打印节点切换失败日志
            }
        })
        // 前后台切换上报
        ActivityStack.instance.addStatusListener(this)
    }

    /**
     * 上报状态
     * @param schedule 为 true 时按前台态上报
     */
    private fun reportCurrentStatus(schedule: Boolean) {
        if (destroyed || offline) return
        // 先把之前轮询取消
        mainHandler.removeCallbacksAndMessages(null)
        val owner = owner()
        val state = owner?.lifecycle?.currentState
        if (state == null || state == Lifecycle.State.DESTROYED) return
        // Only the initial report from start passes true, forcing foreground even before the owner
        // reaches RESUMED. Polls pass false and follow the lifecycle state.
        val status = if (schedule || state.isAtLeast(Lifecycle.State.RESUMED)) {
            // 首次进来上报前台态
            UserStatus.UserStatusPlayForeground
        } else {
            UserStatus.UserStatusPlayBackground
        }
        val clientTs = NtpClock.currentTimeMillis()
        val request = requestTemplate.newBuilder()
                .setPartId(userRole)
                .setUploadTsMs(clientTs)
                .setLastTimestamp(resolveTime(clientTs))
                .setLastStatus(status)
                .setStatus(status)
                .setCurVideoPos(unwrapTimestamp(vm.duration))
                .setNodeDim(buildNodeDim(vm.courseId))
                .setEventType(HeartBeatEventType.HeartbeatEventType_HeartBeat)
                .build()
        // Updated before the upload result is known. It becomes lastStatus for the next
        // foreground/background switch and for the offline report.
        userStatus = status
        uploadStatus(request, true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun onOwnerDestroy() {
        ActivityStack.instance.removeStatusListener(this)
        requestDisposable?.dispose()
        statusDisposable?.dispose()
        // 标记销毁
        destroyed = true
        owner()?.lifecycle?.removeObserver(this)
        ownerRef.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * With false, reporting stops without sending an offline status.
     */
    fun reportOffline(state: Boolean) {
        // The flag is never reset here, so after this call every report path returns early. The
        // offline upload passes false, so nothing is scheduled after it.
        offline = true
        mainHandler.removeCallbacksAndMessages(null)
        if (state) {
            val clientTs = NtpClock.currentTimeMillis()
            val request = requestTemplate.newBuilder()
                    .setPartId(userRole)
                    .setUploadTsMs(clientTs)
                    .setLastTimestamp(resolveTime(clientTs))
                    .setLastStatus(this.userStatus)
                    .setStatus(UserStatus.UserStatusOffline)
                    .setCurVideoPos(unwrapTimestamp(vm.duration))
                    .setNodeDim(buildNodeDim(vm.courseId))
                    .setEventType(HeartBeatEventType.HeartbeatEventType_SwitchOffline)
                    .build()
            uploadStatus(request, false)
        }
    }

    private fun reportNodeEvent(nodeInfo: NodeInfo) {
        if (offline || destroyed) return
        mainHandler.removeCallbacksAndMessages(null)
        val owner = owner()
        val state = owner?.lifecycle?.currentState
        if (state == null || state == Lifecycle.State.DESTROYED) return
        // Unlike the initial report, node events always follow the lifecycle state.
        val status = if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            UserStatus.UserStatusPlayForeground
        } else {
            UserStatus.UserStatusPlayBackground
        }
        val clientTs = NtpClock.currentTimeMillis()
        // Node events use the node ids carried by the event, not vm.courseId.
        val request = requestTemplate.newBuilder().setPartId(userRole)
                .setUploadTsMs(clientTs)
                .setLastStatus(status)
                .setCurVideoPos(unwrapTimestamp(vm.duration))
                .setNodeDim(buildNodeDimFromEvent(nodeInfo))
                .setLastTimestamp(resolveTime(clientTs))
                .setStatus(status)
                .setEventType(if (nodeInfo.isEnter)
                    HeartBeatEventType.HeartbeatEventType_SerialNodeEnter
                else
                    HeartBeatEventType.HeartBeatEventType_SerialNodeSwitch)
                .build()
        userStatus = status
        uploadStatus(request, true)
    }

    private fun uploadStatus(request: RoomUserStatusUploadRequest, schedule: Boolean) {
        // Recorded when the attempt starts, whether or not it succeeds. resolveTime then returns
        // the previous attempt's time. For example, a first report at 1000 sends lastTimestamp
        // 1000, and a report at 11000 sends lastTimestamp 1000.
        lastUploadTime = NtpClock.currentTimeMillis()
        // Disposing the previous request also drops its callbacks, so a superseded response cannot
        // schedule a second poll.
        requestDisposable?.dispose()
        requestDisposable = ClassRoomServiceHolder.service
                .requestRoomStatusUpload(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RoomUserStatusUploadResponse> { response ->
                    if (offline || destroyed) return@Consumer
                    if (schedule) {
                        // 安排下一次状态上报
                        mainHandler.postDelayed({
                            reportCurrentStatus(false)
                        }, TimeUnit.SECONDS.toMillis(response?.next_upload_val ?: uploadIntervalSeconds))
                    }
                    AiRoomLogger.instance.debug("UserStateReporter", "状态上报成功：$request ")
                }, Consumer<Throwable> { error ->
                    if (offline || destroyed) return@Consumer
                    if (schedule) {
                        // 失败后不中断轮询
                        mainHandler.postDelayed({
                            reportCurrentStatus(false)
                        }, TimeUnit.SECONDS.toMillis(uploadIntervalSeconds))
                    }
                    AiRoomLogger.instance.debug("UserStateReporter", "状态上报失败：$request  \n异常：" + error?.message + " ")
                })
    }

    private fun buildNodeDim(nodeId: String?): NodeDim {
        // With a null or empty course id the NodeDim is left empty, including the aiware id.
        if (nodeId.isNullOrEmpty()) {
            return NodeDim.Builder().build()
        }
        return NodeDim.Builder()
                .setAiwareId(aiware_id)
                .setCurNodeId(nodeId ?: "")
                .setNextNodeId("")
                .build()
    }

    private fun buildNodeDimFromEvent(nodeInfo: NodeInfo): NodeDim {
        return NodeDim.Builder()
                .setAiwareId(aiware_id)
                .setCurNodeId(nodeInfo.currentNodeId)
                .setNextNodeId(nodeInfo.nextNodeId)
                .build()
    }

    private fun owner(): LifecycleOwner? {
        return ownerRef.get()
    }

    private fun resolveTime(defaultTime: Long): Long {
        if (lastUploadTime != Long.MIN_VALUE) {
            return lastUploadTime
        }
        return defaultTime
    }

    private fun unwrapTimestamp(timestamp: Long?): Long {
        // A null or negative position is sent as 0.
        if (timestamp == null || timestamp < 0) return 0
        return timestamp
    }

    override fun onForeground(activity: Activity, cold: Boolean) {
        if (offline || destroyed) return
        mainHandler.removeCallbacksAndMessages(null)
        val clientTs = NtpClock.currentTimeMillis()
        val request = requestTemplate.newBuilder()
                .setPartId(userRole)
                .setUploadTsMs(clientTs)
                .setLastTimestamp(resolveTime(clientTs))
                .setLastStatus(userStatus)
                .setStatus(UserStatus.UserStatusPlayForeground)
                .setNodeDim(buildNodeDim(vm.courseId))
                .setCurVideoPos(unwrapTimestamp(vm.duration))
                .setEventType(HeartBeatEventType.HeartbeatEventType_SwitchForeground)
                .build()
        userStatus = UserStatus.UserStatusPlayForeground
        uploadStatus(request, true)
    }

    override fun onBackground() {
        if (offline || destroyed) return
        mainHandler.removeCallbacksAndMessages(null)
        val clientTs = NtpClock.currentTimeMillis()
        val request = requestTemplate.newBuilder()
                .setPartId(userRole)
                .setUploadTsMs(clientTs)
                .setLastTimestamp(resolveTime(clientTs))
                .setLastStatus(userStatus)
                .setStatus(UserStatus.UserStatusPlayBackground)
                .setCurVideoPos(unwrapTimestamp(vm.duration))
                .setNodeDim(buildNodeDim(vm.courseId))
                .setEventType(HeartBeatEventType.HeartbeatEventType_SwitchBackground)
                .build()
        userStatus = UserStatus.UserStatusPlayBackground
        uploadStatus(request, true)
    }
}
