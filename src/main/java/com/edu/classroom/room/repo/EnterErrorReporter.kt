/*
 * Reports a failed room-enter call to the monitors; enterRoom uses it with doOnError, so it
 * records the error without handling it.
 */
package com.edu.classroom.room.repo

import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import io.reactivex.functions.Consumer
import org.json.JSONObject

object EnterErrorReporter : Consumer<Throwable> {
  override fun accept(err: Throwable) {
    // Server errors give result -2 with their own errno, which is also sent as a separate errno
    // event; any other error gives -1 or -4, chosen by NetworkUtils.b, with errno 0.
    val (result, errno) = when (err) {
      is ApiServerException -> {
        SdkMonitorReporter.dispatchEvent(
          "classroom_room_service",
          JSONObject().put("enter_room_api_errno_new", err.errNo)
        )
        -2 to err.errNo
      }
      else -> if (NetworkUtils.b(ClassroomConfig2.get().context)) {
        -1
      } else {
        -4
      } to 0
    }
    QualityMonitor.onEnterRoomInterface(false, errno)
    SdkMonitorReporter.dispatchEvent("classroom_room_service", JSONObject().put("enter_api_result_new", result))
  }
}
