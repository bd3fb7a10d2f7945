/*
 * Enters and exits a classroom through the LiveRoomApi service and reports how the enter call went
 * to RoomLogger, QualityMonitor and SdkMonitorReporter. enterRoom stamps roomStartTs and sends the
 * request. On success or failure it logs a room_enter_api_end event with a status code and clears
 * the stamp. The response is then turned into a RoomBaseInfo by the open toRoomModule, which
 * subclasses override. exitRoom reads the same stamp to report an enter call still pending when
 * the user leaves.
 */
package com.edu.classroom.room.repo

import androidx.core.os.bundleOf
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.base.rx.durationSingle
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.room.repo.api.LiveRoomApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.common.ClientType
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.EnterRoomResponse
import edu.drariza.room.ExitRoomRequest
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

/**
 * Each method first asks PatchProxy with its own id and returns the proxied result instead of
 * running its body whenever that result is supported; the lazy service and its getter follow the
 * same pattern.
 */
@ClassroomScope
open class RoomEnterRepo @Inject constructor(private val retrofit: ServiceProvider, @Named("source") private val source: String) : RoomRepo {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Start time of the pending enter request, 0 when none is pending
    private var roomStartTs: Long = 0


    /**
     * The service is built from the ServiceProvider on first access and then reused; Kotlin's
     * default lazy synchronizes that first build across threads.
     */
    private val liveRoomApiLazy: Lazy<LiveRoomApi> = lazy {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 16203)
        if (proxy.isSupported) {
            return@lazy proxy.result as LiveRoomApi
        }
        retrofit.getService(LiveRoomApi::class.java)
    }

    private val liveRoomApi: LiveRoomApi
        get() {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 16196)
            return if (proxy.isSupported) proxy.result as LiveRoomApi else liveRoomApiLazy.value
        }

    /**
     * Status codes across the logs: 0 for success, -2 for a server error with its errNo, -1 or -4
     * for any other error, and -3 from exitRoom for an unfinished enter.
     */
    override fun enterRoom(roomId: String, type: ClientType?): Single<RoomBaseInfo> {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(roomId, type), this, changeQuickRedirect, false, 16197)
        if (proxy.isSupported) {
            return proxy.result as Single<RoomBaseInfo>
        }

        QualityMonitor.onEnterRoomBegin()
        // This stamp is shared by both callbacks below and by exitRoom. It stays set until the
        // enter call succeeds or fails.
        roomStartTs = System.currentTimeMillis()

        RoomLogger.i("room_enter_api_begin", bundleOf("trace_id" to QualityMonitor.formatTraceId(roomStartTs), "enter_room_action_id" to QualityMonitor.getEnterRoomActionId()))

        // A null type falls back to the normal student client type, the same default that exitRoom
        // uses.
        val request = EnterRoomRequest(roomId, type ?: ClientType.ClientTypeStudentNormal, false)
        return liveRoomApi.enterClassroom(request)
                .durationSingle { _, duration ->
                    RoomLogger.i("room_enter_api_end", bundleOf("status" to 0, "trace_id" to QualityMonitor.formatTraceId(roomStartTs), "enter_room_action_id" to QualityMonitor.getEnterRoomActionId(),
                            "source" to source, "enter_type" to QualityMonitor.getEnterType(), "api_errno" to 0, "duration" to duration, "monitorsdk" to SDKMonitorUtils.getSdkVersion()))
                    // Clearing the stamp marks that no enter call is pending, so exitRoom logs
                    // no unfinished enter.
                    roomStartTs = 0

                    QualityMonitor.onEnterRoomInterface(true)
                    val statusLog = JSONObject().put("enter_api_result_new", 0)
                    val durationLog = JSONObject().put("enter_api_duration_new", duration)
                    SdkMonitorReporter.dispatchEvent("classroom_room_service", statusLog, durationLog)
                }.doOnError {
                    var status = 0
                    var errNo = 0

                    when (it) {
                        is ApiServerException -> {
                            status = -2
                            errNo = it.errNo
                            SdkMonitorReporter.dispatchEvent("classroom_room_service", JSONObject().put("enter_room_api_errno_new", errNo))
                        }
                        else -> {
                            // Errors other than ApiServerException carry no server errno, so errNo
                            // stays 0 and the status only tells apart the two results of the
                            // network check.
                            status = if (NetworkUtils.b(ClassroomConfig2.getInstance().context)) {
                                -1
                            } else {
                                -4
                            }
                        }
                    }

                    // If the stamp was already cleared, for example by another enter call
                    // finishing first, the duration is reported as -1 rather than a time measured
                    // from 0.
                    val duration = if (roomStartTs > 0) {
                        System.currentTimeMillis() - roomStartTs
                    } else -1L
                    RoomLogger.e("room_enter_api_end", it, bundleOf("status" to status, "trace_id" to QualityMonitor.formatTraceId(roomStartTs), "api_errno" to errNo, "duration" to duration,
                            "source" to source, "enter_type" to QualityMonitor.getEnterType(), "enter_room_action_id" to QualityMonitor.getEnterRoomActionId()))
                    roomStartTs = 0

                    QualityMonitor.onEnterRoomInterface(false, errNo)
                    val statusLog = JSONObject().put("enter_api_result_new", status)
                    val errLog = JSONObject().put("enter_api_errno_new", errNo)
                    SdkMonitorReporter.dispatchEvent("classroom_room_service", statusLog, null, errLog)
                }.map {
                    toRoomModule(it)
                }
    }

    /**
     * This default conversion builds a live room model and carries the RTC, stream and dual-stream
     * settings from the response, which AiRoomRepo's version leaves out.
     */
    open fun toRoomModule(enterRoomResponse: EnterRoomResponse): RoomBaseInfo {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(enterRoomResponse), this, changeQuickRedirect, false, 16198)
        if (proxy.isSupported) {
            return proxy.result as RoomBaseInfo
        }
        return LiveRoomInfo(
                enterRoomResponse.room_info,
                enterRoomResponse.channel_conf,
                enterRoomResponse.rtc_conf,
                enterRoomResponse.fsm,
                enterRoomResponse.user_state,
                enterRoomResponse.group_state,
                enterRoomResponse.dual_stream_config,
                enterRoomResponse.stream_resolution_config,
                enterRoomResponse.external_rtc_confs,
                enterRoomResponse.rtc_conf_rules,
                enterRoomResponse.deputy_rtc_confs,
                enterRoomResponse.user_info
        )
    }

    override fun exitRoom(roomId: String, type: ClientType?): Completable {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(roomId, type), this, changeQuickRedirect, false, 16199)
        if (proxy.isSupported) {
            return proxy.result as Completable
        }
        // A nonzero stamp means enterRoom has neither succeeded nor failed yet, so the leave is
        // logged against that attempt with status -3; the stamp itself is left unchanged.
        if (roomStartTs > 0) {
            val duration = System.currentTimeMillis() - roomStartTs
            RoomLogger.i("room_enter_api_end", bundleOf("status" to -3, "trace_id" to QualityMonitor.formatTraceId(roomStartTs), "duration" to duration,
                    "enter_room_action_id" to QualityMonitor.getEnterRoomActionId(), "enter_type" to QualityMonitor.getEnterType(), "api_errno" to 0))
        }
        val request = ExitRoomRequest(roomId, type ?: ClientType.ClientTypeStudentNormal)
        // Only the completion or error of the exit call is kept; its response body is dropped.
        return liveRoomApi.exitClassroom(request).ignoreElement()
    }

}
