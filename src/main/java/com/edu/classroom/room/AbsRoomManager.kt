/*
 * Runs a classroom room's enter and leave sequence. The enter sequence can fetch an authorization
 * token first, then calls the repository. After that it notifies handlers in a fixed order,
 * publishes room and user info through LiveData, and merges every lifecycle controller's
 * completable. Leaving merges the controllers, the server exit call and the priority handlers,
 * then reports the outcome to every RoomListener. Two cached fields, roomInfoResult and
 * roomBaseInfo, are cleared at the start of both enter and leave. Between those points,
 * addListener and addLifecycleObserver use them to replay entry to late registrants. Pause and
 * resume pass background and foreground events to both handler sets.
 */
package com.edu.classroom.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.authorization.impl.AuthorizationLog
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.ioToMainCompletable
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.room.repo.RoomRepo
import com.edu.classroom.room.statistics.StatisticsListener
import com.edu.classroom.room.statistics.StatisticsReporter
import edu.drariza.common.ClientType
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * Subclasses supply uploadType and roleType, which every enterRoom call reports before contacting
 * the server.
 */
abstract class AbsRoomManager constructor(private val roomId: String, private val clientType: ClientType) :
    RoomContext {
    /**
     * Reset to false when enterRoom starts and set to true only once repo.enterRoom succeeds;
     * leaveRoom does not reset it.
     */
    var roomEntered = false
    /**
     * Assigned only after a successful entry, just before the lifecycle controllers' completables
     * are merged; addLifecycleObserver replays it to controllers added later.
     */
    private var roomBaseInfo: RoomBaseInfo? = null
    private val roomInfoLiveData = MutableLiveData<RoomInfo>()
    override fun getRoomInfo(): LiveData<RoomInfo> = roomInfoLiveData

    private val userInfoLiveData = MutableLiveData<RoomUserBaseInfo>()
    override fun getUserInfo(): LiveData<RoomUserBaseInfo> = userInfoLiveData

    abstract val uploadType: RoomDataUploadType

    abstract val roleType: RoomDataRoleType

    @Inject
    lateinit var repo: RoomRepo

    @Inject
    lateinit var reporter: StatisticsReporter

    @Inject
    lateinit var roomLifecycleListener: Set<@JvmSuppressWildcards RoomController>

    @Inject
    lateinit var roomLifecyclePriorityListener: Set<@JvmSuppressWildcards RoomEventHandler>

    @Inject
    lateinit var statisticsManager: StatisticsListener

    /**
     * Holds success or failure of the latest enter attempt, or null before entry finishes and
     * after leaveRoom.
     */
    private var roomInfoResult: Result<RoomInfo>? = null

    val listeners = CopyOnWriteArraySet<RoomListener>()

    val auditListeners: MutableList<com.edu.classroom.room.AuditInfoListener> = mutableListOf<com.edu.classroom.room.AuditInfoListener>()

    /**
     * The copy is made on first use, so it must not be touched before injection fills
     * roomLifecycleListener; addLifecycleObserver adds to this copy, not to the injected set.
     */
    private val lazyListeners: Lazy<CopyOnWriteArraySet<RoomController>> =
        kotlin.lazy { CopyOnWriteArraySet(roomLifecycleListener) }

    override fun enterRoom(): Completable {
        ClassroomConfig2.get().setRoomId(roomId)
        reporter.onEnterRoom()
        roomEntered = false
        roomBaseInfo = null
        roomInfoResult = null
        statisticsManager.reportUploadType(uploadType)
        statisticsManager.reportRoleType(roleType)
        // With the token setting on, entry waits for getToken, which never fails, so a token
        // problem cannot block realEnterRoom.
        if (SettingsManager.settings().roomSettings().enterRoomWithToken()) {
            return getToken().andThen(realEnterRoom())
        }
        return realEnterRoom()
    }

    /**
     * 获取 Token
     */
    private fun getToken(): Completable {
        val token = AuthorizationManager.inst().token()
        val startTime = NtpClock.currentTime()
        // The hit-rate event records -1 when no token exists, -2 when one exists but is invalid,
        // and 0 on the valid path below.
        if (token == null || !token.isValid()) {
            if (token == null) {
                SdkMonitorReporter.reportEvent(
                    "classroom_authorization_service",
                    JSONObject().put("enter_room_token_hit_rate", -1),
                    null
                )
            } else {
                SdkMonitorReporter.reportEvent(
                    "classroom_authorization_service",
                    JSONObject().put("enter_room_token_hit_rate", -2),
                    null
                )
            }
            AuthorizationManager.inst().updateToken(true)
            // The refreshed token is awaited for at most tokenTimeoutSeconds; if it is 5 and no
            // token arrives, the timeout error becomes completion after 5 s and entry continues.
            // doFinally then reports whether a valid token exists by that point.
            return AuthorizationManager.inst().getTokenObservable()
                .take(1L)
                .timeout(
                    SettingsManager.settings().roomSettings().tokenTimeoutSeconds(),
                    TimeUnit.SECONDS
                )
                .observeOn(Dispatchers.Default.asScheduler())
                .ignoreElements()
                .onErrorComplete()
                .doFinally(EnterTokenCheckTask(startTime))
        } else {
            SdkMonitorReporter.reportEvent(
                "classroom_authorization_service",
                JSONObject().put("enter_room_token_hit_rate", 0),
                null
            )
            SdkMonitorReporter.reportEvent(
                "classroom_authorization_service",
                JSONObject().put("enter_room_with_valid_token", 0),
                JSONObject().put(
                    "enter_room_token_hit_duration",
                    NtpClock.currentTime() - startTime
                )
            )
            AuthorizationLog.i("enter_room_with_valid_token:0")
            return Completable.complete()
        }
    }

    /**
     * Runs when the token wait ends for any reason. It rereads the current token, reports 0 if
     * valid and -1 otherwise, and adds the milliseconds elapsed since startTime.
     */
    class EnterTokenCheckTask(private val startTime: Long) : Action {
        override fun run() {
            val token = AuthorizationManager.inst().token()
            val result = if (token != null && token.isValid()) 0 else -1
            SdkMonitorReporter.reportEvent(
                "classroom_authorization_service",
                JSONObject().put("enter_room_with_valid_token", result),
                JSONObject().put(
                    "enter_room_token_hit_duration",
                    NtpClock.currentTime() - startTime
                )
            )
            AuthorizationLog.i("enter_room_with_valid_token:${result == 0}")
        }
    }


    /**
     * Order on success is: roomEntered and the priority handlers, then LiveData and the cached
     * result, then RoomListeners, and last the lifecycle controllers whose completables decide
     * when entry completes.
     */
    private fun realEnterRoom(): Completable {
        return repo.enterRoom(roomId, clientType)
                .doOnSuccess(Consumer<RoomBaseInfo> { info ->
                    roomEntered = true
                    roomLifecyclePriorityListener.forEach { it.onEnterRoom(info) }
                })
                .ioToMainSingle().doOnSuccess(Consumer<RoomBaseInfo> { info ->
                    roomInfoLiveData.value = info.roomInfo
                    userInfoLiveData.value = info.userInfo
                    // Cached so that addListener can replay the enter-room result to listeners
                    // registered after entry.
                    roomInfoResult = Result.success(info.roomInfo)
                    listeners.forEach { it.onEnterRoom(Result.success(info.roomInfo)) }
                    statisticsManager.reportEvent(RoomDataEventType.RoomDataEventTypeEnterRoom)
                })
                .doOnError(Consumer<Throwable> { error ->
                    RoomLogger.e("AbsRoomManager.onError", error)
                    // A failure is cached too, so listeners added later receive it;
                    // flatMapCompletable is skipped, so controllers get no onEnterRoom.
                    roomInfoResult = Result.failure(error)
                    listeners.forEach { it.onEnterRoom(Result.failure<RoomInfo>(error)) }
                })
                .flatMapCompletable(Function<RoomBaseInfo, CompletableSource> { info ->
                    this.roomBaseInfo = info
                    // mergeDelayError subscribes every controller's completable even if one fails,
                    // and reports the error only after all have finished.
                    Completable.mergeDelayError(lifecycleListeners().map {
                        it.onEnterRoom(info)
                    })
                })
    }

    override fun leaveRoom(): Completable {
        reporter.onExitRoom()
        // Clearing both caches first means observers registered after this point get no replay of
        // the previous entry.
        roomBaseInfo = null
        roomInfoResult = null
        statisticsManager.reportEvent(RoomDataEventType.RoomDataEventTypeLeaveRoom)
        statisticsManager.reportDestroy()
        QualityMonitor.onExitRoom()
        // Controllers, the server exit and priority handlers all run to the end; if any fails,
        // listeners get one failure after the rest finish.
        return Completable.mergeDelayError(lifecycleListeners().map {
            it.onExitRoom()
        }.toMutableList().plus(exitRoomCompletable())
            .plus(roomLifecyclePriorityListener.map { it.onExitRoom() }))
            .doOnError(Consumer<Throwable> { error ->
                RoomLogger.e("AbsRoomManager.exitRoom error", error)
                SdkMonitorReporter.reportStatus(
                    "classroom_room_service",
                    JSONObject().put("exit_room_result", -1)
                )
                listeners.forEach { it.onExitRoom(Result.failure<Unit>(error)) }
            })
            .doOnComplete(Action {
                RoomLogger.i("AbsRoomManager.exitRoom success")
                SdkMonitorReporter.reportStatus(
                    "classroom_room_service",
                    JSONObject().put("exit_room_result", 0)
                )
                // Success is delivered through onExitRoom as Result.success(Unit).
                listeners.forEach { it.onExitRoom(Result.success(Unit)) }
            })
    }

    /**
     * Subclasses can override this to replace the repository exit call that leaveRoom merges with
     * the handlers.
     */
    open fun exitRoomCompletable(): Completable = repo.exitRoom(roomId, clientType).ioToMainCompletable()

    override fun pause() {
        RoomLogger.enterBackground()
        reporter.onBackground()
        statisticsManager.reportBackground()
        // map serves only to iterate here; priority handlers are told before lifecycle
        // controllers.
        roomLifecyclePriorityListener.map {
            it.onAppBackground()
        }
        lifecycleListeners().map {
            it.onAppBackground()
        }
    }

    override fun resume() {
        RoomLogger.enterForeground()
        reporter.onForeground()
        statisticsManager.reportForeground()
        roomLifecyclePriorityListener.map {
            it.onAppForeground()
        }
        lifecycleListeners().map {
            it.onAppForeground()
        }
    }

    override fun addListener(listener: RoomListener) {
        // Duplicates are ignored, so a listener never gets a second replay.
        if (listeners.contains(listener)) {
            return
        }
        // Replay happens before the listener is added, so it gets the cached enter-room result
        // once. Nothing is replayed before entry or after leaveRoom.
        roomInfoResult?.let {
            // Replay runs before the add, so a concurrent enter result cannot reach this listener
            // twice through both paths.
            listener.onEnterRoom(it)
        }
        listeners.add(listener)
    }

    override fun removeListener(listener: RoomListener) {
        listeners.remove(listener)
    }

    override fun addModule(listener: com.edu.classroom.room.AuditInfoListener) {
        // Uses equality to skip repeats.
        if (!auditListeners.contains(listener)) {
            auditListeners.add(listener)
        }
    }

    override fun addLifecycleObserver(listener: RoomController) {
        // A controller added after a successful entry gets onEnterRoom at once with the cached
        // room info; before entry it waits for realEnterRoom.
        if (lifecycleListeners().contains(listener)) {
            return
        }
        roomBaseInfo?.apply {
            listener.onEnterRoom(this)
        }
        lifecycleListeners().add(listener)
    }

    /**
     * Every access goes through the lazy copy, so additions here are included in later enter,
     * leave, pause and resume calls.
     */
    private fun lifecycleListeners() = lazyListeners.value
}
