/*
 * Decides whether the camera and microphone are usable by combining the push and open flags in the
 * user's state with runtime permission checks on the context from ClassroomConfig2. The self
 * checks call hasCameraPermission or hasAudioPermission, while the server check uses the state's
 * has_auth flag in place of any runtime check.
 */
package com.edu.classroom.user.api

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.edu.classroom.base.config.ClassroomConfig2
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState

// 是否有拍摄权限
fun hasCameraPermissionSelf(cameraState: UserCameraState): Boolean {

  return ContextCompat.checkSelfPermission(ClassroomConfig2.instance().context,
      Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}

// 对于服务端，摄像头的状态是否生效
fun isCameraEnabledForServer(cameraState: UserCameraState): Boolean {

  // All three flags must be true; the device's granted permissions play no part here.
  return cameraState.enable_push_video && cameraState.camera_open && cameraState.has_auth
}

// 本地是否启用摄像头
fun isCameraEnabledForSelf(cameraState: UserCameraState): Boolean {
  // Local counterpart of isCameraEnabledForServer, with has_auth replaced by the runtime CAMERA
  // permission.
  return cameraState.enable_push_video && cameraState.camera_open && hasCameraPermission()
}

// 本地是否启用麦克风
fun isMicrophoneEnabledForSelf(microphoneState: UserMicrophoneState): Boolean {
  return microphoneState.enable_push_audio && microphoneState.microphone_open && hasAudioPermission()
}

// 授予录音权限和修改声音权限
fun hasAudioPermission(): Boolean {
  val context = ClassroomConfig2.instance().context
  val recordAudioPermission = ContextCompat.checkSelfPermission(context,
      Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
  val modifyAudioPermission = ContextCompat.checkSelfPermission(context,
      Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
  // Both permissions are required, so granting only RECORD_AUDIO still returns false.
  return recordAudioPermission && modifyAudioPermission
}

// 授予拍摄权限
fun hasCameraPermission(): Boolean {
  return ContextCompat.checkSelfPermission(ClassroomConfig2.instance().context,
      Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
