/*
 * Reports a finished enter call: the call duration and a result of 0 are always sent, then the
 * ready flag of the reply decides success or failure.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import edu.drariza.playback.EnterPlaybackResponse
import kotlin.jvm.functions.Function2
import org.json.JSONObject

object EnterResultReporter : Function2<EnterPlaybackResponse, Long, Unit> {
  override fun invoke(resp: EnterPlaybackResponse, duration: Long) {
    SdkMonitorReporter.dispatchEvent(
        "classroom_room_service",
        JSONObject().put("enter_api_result_new", 0),
        JSONObject().put("enter_api_duration_new", duration)
    )
    if (!resp.ready) {
      QualityMonitor.onEnterRoomInterface(false, -1001)
      SdkMonitorReporter.dispatchEvent(
          "classroom_room_service",
          JSONObject().put("enter_room_api_errno_new", -1001))
      // The throw makes a reply that is not ready fail instead of being used; errno -1001 has
      // already been recorded above.
      throw IllegalStateException("playback is not ready")
    }
    QualityMonitor.onEnterRoomInterface(true)
  }
}
