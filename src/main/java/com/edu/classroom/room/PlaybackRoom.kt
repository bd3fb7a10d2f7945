/*
 * Wraps the base room's entry for playback sessions, reporting itself as a student playback
 * upload, and instruments the entry Completable with logging and monitor events. On subscribe it
 * stamps a start time and logs a begin event. The durationCompletable callback logs and dispatches
 * success metrics, and doOnError maps the exception to a status code and dispatches failure
 * metrics. The shared enterStartTime gives the begin and end events a common trace id, and both
 * ending paths clear it.
 */
package com.edu.classroom.room

import android.os.Bundle
import androidx.core.os.bundleOf
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.base.rx.durationCompletable
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.MsgParseException
import com.edu.classroom.message.MsgPersistException
import com.edu.classroom.playback.log.PlaybackLog
import edu.drariza.common.ClientType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

class PlaybackRoom @Inject constructor(
        @Named(BaseRoom.ROOM_ID)
        roomId: String,
        clientType: ClientType
) : BaseRoom(roomId, clientType) {
    /**
     * NTP time at which the current entry was subscribed, or 0 when no entry is in flight, because
     * both ending paths reset it after building their trace id.
     */
    private var enterStartTime = 0L

    override val uploadType: RoomDataUploadType
        get() = RoomDataUploadType.RoomDataUploadTypePlayback

    override val roleType: RoomDataRoleType
        get() = RoomDataRoleType.RoomDataRoleTypeStudent

    override fun enterRoom(): Completable {
        return super.enterRoom()
                .doOnSubscribe {
                    // Stamped in doOnSubscribe, so each subscription, including a resubscribe,
                    // gets a fresh start time and trace id.
                    enterStartTime = NtpClock.currentTimeMillis()
                    val bundle = Bundle().apply {
                        putString("trace_id", QualityMonitor.formatTraceId(enterStartTime))
                    }
                    PlaybackLog.i("playback_enter_begin", bundle)
                }
                .durationCompletable { duration ->
                    var usedDuration = duration
                    // The pause duration must be read before the timer is reset, or it would be
                    // lost. Example: a measured 1200 with a pause of 300 reports 300, while a
                    // pause of 0 keeps 1200.
                    val pauseDuration = QualityMonitor.getPauseDuration()
                    QualityMonitor.resetPauseTimer()
                    // a recorded pause duration takes precedence over the measured one
                    if (pauseDuration > 0) {
                        usedDuration = pauseDuration
                    }
                    val bundle = bundleOf(
                            "duration" to usedDuration,
                            "status" to 0,
                            "trace_id" to QualityMonitor.formatTraceId(enterStartTime),
                            "api_errno" to 0
                    )
                    PlaybackLog.i("playback_enter_end", bundle)
                    // Cleared only after the trace id above was formatted from it, so the end
                    // event carries the same id as the begin event.
                    enterStartTime = 0L
                    SdkMonitorReporter.dispatchEvent(
                            "classroom_room_service", JSONObject().put("playback_enter_result_new", 0),
                            JSONObject().put("playback_enter_duration_new", usedDuration)
                    )
                    SdkMonitorReporter.dispatchEvent(
                            "classroom_room_service",
                            JSONObject().put("create_modules_result", 0)
                    )
                }
                .doOnError {
                    // 999 marks an error that none of the branches below recognise, and apiErrno
                    // stays 0 unless the server returned an error number.
                    var status = 999
                    var apiErrno = 0
                    // The status codes are 1 for a server error (carrying its errNo), 2 for a
                    // message fetch, parse or persist failure, 3 for a player failure and 4 for no
                    // network. Example: an ApiServerException with errNo 5 is logged as status 1
                    // with api_errno 5.
                    when (it) {
                        is ApiServerException -> {
                            status = 1
                            apiErrno = it.errNo
                        }
                        is MsgFetchException,
                        is MsgParseException,
                        is MsgPersistException -> status = 2
                        is PlayerException -> status = 3
                        is NetworkNotAvailabeException -> status = 4
                    }

                    val bundle = bundleOf(
                            "status" to status,
                            "api_errno" to apiErrno,
                            "trace_id" to QualityMonitor.formatTraceId(enterStartTime)
                    )
                    PlaybackLog.e("playback_enter_end", it, bundle)
                    // Reset after the error bundle has taken its trace id, in the same way as on
                    // success.
                    enterStartTime = 0L
                    SdkMonitorReporter.dispatchEvent(
                            "classroom_room_service", JSONObject().put("playback_enter_result_new", status), null
                    )
                    PlaybackLog.e("PlaybackRoomManager.onError", it)
                    // Success always reports create_modules_result 0, but the failing value -1 is
                    // reported only when isAudit holds.
                    if (isAudit) {
                        SdkMonitorReporter.dispatchEvent(
                                "classroom_room_service",
                                JSONObject().put("create_modules_result", -1)
                        )
                    }
                }
    }
}
