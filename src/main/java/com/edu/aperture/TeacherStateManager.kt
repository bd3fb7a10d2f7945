/*
 * Mirrors the teacher's equipment state, received through an "equipment" state-machine
 * subscription, into LiveData holders, and registers the teacher's stream when the room is
 * entered. Nothing is received until attach() subscribes. Each callback compares the incoming
 * fields with the current LiveData values, writes only the ones that differ, and sends one
 * equipment report if any tracked change occurred. For the high camera and screen share, the whole
 * state is stored, but only a flip of the open flag triggers a report. onEnterRoom returns a
 * deferred Completable that adds the teacher's UserStream to the injected store under the room id.
 */
package com.edu.aperture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.ClassroomStateProvider
import com.edu.classroom.UserStreamStore
import com.edu.classroom.user.api.EquipmentStateReporter
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.HighCameraState
import edu.drariza.common.ScreenShareState
import edu.drariza.common.SettingStatus
import edu.drariza.common.TeacherState
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserVideoMode
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import javax.inject.Inject

/**
 * Every holder below is written only by the equipment callback in attach. Callers read them
 * through the provider overrides and the getters. The coroutine scope is delegated to MainScope.
 */
class TeacherStateManager @Inject constructor(
  private val fsmManager: FsmSubscriber,
  private val validStreamManager: UserStreamStore
) : ClassroomStateProvider, CoroutineScope by MainScope() {
  private val tag = "TeacherFsmManager"
  private val settingStatusLiveData = MutableLiveData<SettingStatus>()
  private val cameraPushLiveData = MutableLiveData<Boolean>()
  private val highCameraStateLiveData = MutableLiveData<HighCameraState>()
  private val screenShareStateLiveData = MutableLiveData<ScreenShareState>()
  private val microphoneStateLiveData = MutableLiveData<UserMicrophoneState>()
  private val cameraStateLiveData = MutableLiveData<UserCameraState>()
  /**
   * Typed as read-only LiveData but built as a MutableLiveData, so attach casts it back in order
   * to write it.
   */
  private val teacherStateLiveData: LiveData<TeacherState> = MutableLiveData<TeacherState>()
  private val videoModeLiveData = MutableLiveData<UserVideoMode>()

  override val settingStatus: MutableLiveData<SettingStatus>
    get() = settingStatusLiveData
  override val micEnabled: MutableLiveData<Boolean>
    get() = cameraPushLiveData
  override val highCameraState: MutableLiveData<HighCameraState>
    get() = highCameraStateLiveData
  fun getScreenShareStateLiveData(): MutableLiveData<ScreenShareState> {
    return screenShareStateLiveData
  }
  fun getMicrophoneStateLiveData(): MutableLiveData<UserMicrophoneState> {
    return microphoneStateLiveData
  }
  fun getCameraStateLiveData(): MutableLiveData<UserCameraState> {
    return cameraStateLiveData
  }
  override val teacherState: LiveData<TeacherState>
    get() = teacherStateLiveData
  override val userVideoMode: MutableLiveData<UserVideoMode>
    get() = videoModeLiveData

  override fun attach() {
    // Callbacks are registered under the tag, and null payloads are ignored.
    fsmManager.subscribe(tag, "equipment") { commonFieldData: CommonFieldData<EquipmentFsmField>? ->
      if (commonFieldData != null) {
        // An exception aborts the rest of the callback: holders already written keep their new
        // values, no report is sent, and the error is only logged.
        try {
          val data = commonFieldData.data
          // Set whenever a tracked equipment field changes; triggers a state report below
          var isEquipmentFsmFieldChange = false
          if (settingStatusLiveData.value != data.audio_status) {
            isEquipmentFsmFieldChange = true
            settingStatusLiveData.value = data.audio_status
          }
          val cameraState = data.teacher_camera_state
          // Push counts as enabled only when all three flags are true; for example, a camera that
          // is open and authorized but has enable_push_video false gives false.
          val enable = (cameraState.camera_open && cameraState.enable_push_video && cameraState.has_auth)
          if (cameraPushLiveData.value != enable) {
            cameraPushLiveData.value = enable
            // QualityMonitor is told only when the derived flag flips, not on every payload.
            QualityMonitor.setTeacherCameraOpen(enable)
            isEquipmentFsmFieldChange = true
          }
          if (microphoneStateLiveData.value != data.teacher_microphone_state) {
            microphoneStateLiveData.value = data.teacher_microphone_state
            isEquipmentFsmFieldChange = true
          }
          // The whole camera state is compared here, so a change in any of its fields counts, even
          // one that leaves the push flag unchanged.
          if (cameraStateLiveData.value != data.teacher_camera_state) {
            cameraStateLiveData.value = data.teacher_camera_state
            isEquipmentFsmFieldChange = true
          }
          if (teacherStateLiveData.value != data.teacher_state) {
            (teacherState as MutableLiveData<TeacherState>).value = data.teacher_state
            isEquipmentFsmFieldChange = true
          }
          if (videoModeLiveData.value != data.video_mode) {
            videoModeLiveData.postValue(data.video_mode)
            isEquipmentFsmFieldChange = true
          }
          if (highCameraStateLiveData.value != data.high_camera_state) {
            // For example, if the high camera stays open while another of its fields changes, the
            // new state is stored but no report is triggered by it. From null, the safe call
            // yields null, which differs from any Boolean.
            if (highCameraStateLiveData.value?.high_camera_open != data.high_camera_state.high_camera_open) {
              isEquipmentFsmFieldChange = true
            }
            highCameraStateLiveData.value = data.high_camera_state
          }
          if (screenShareStateLiveData.value != data.screen_share_state) {
            if (screenShareStateLiveData.value?.screen_share_open != data.screen_share_state.screen_share_open) {
              isEquipmentFsmFieldChange = true
            }
            screenShareStateLiveData.value = data.screen_share_state
          }
          if (isEquipmentFsmFieldChange) {
            // The report carries the full current snapshot, not just the fields that changed.
            EquipmentStateReporter.sendTeacherEquipmentState(
              data.audio_status.value,
              data.video_status,
              data.stream_mode,
              data.teacher_state.value,
              data.high_camera_state.high_camera_open,
              data.screen_share_state.screen_share_open,
              data.global_enable_push_audio,
              data.teacher_camera_state
            )
          }
        } catch (e: Exception) {
          ApertureLogger.i("$tag equipment update error: $e")
        }
      }
    }
  }
  override fun onEnterRoom(result: RoomBaseInfo): Completable {
    // The action runs on subscription, not when onEnterRoom is called.
    return Completable.fromAction {
      val teacherID = result.roomInfo.teacher_id
      ApertureLogger.i("teacherID : $teacherID")
      // When teacher_id is null, nothing is added and the Completable still completes.
      teacherID?.let {
        validStreamManager.addUserStream(result.roomInfo.room_id, UserStream(it, true, true))
      }
    }
  }
  override fun onExitRoom(): Completable {
    // Exiting needs no work here, so the Completable completes immediately.
    return Completable.complete()
  }
  fun getValidStreamManager(): UserStreamStore {
    return validStreamManager
  }
}
