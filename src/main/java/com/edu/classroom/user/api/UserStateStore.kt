/*
 * Keeps microphone, camera, beauty mode and text state, exposing each as read-only LiveData while
 * the store itself posts through a cast to MutableLiveData. Every setter posts only when the new
 * value differs from the stored one, then assigns it.
 */
package com.edu.classroom.user.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import edu.drariza.common.UserBeautyMode
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState

class UserStateStore {

  // 麦克风的状态
  var microphoneState: UserMicrophoneState? = null
    set(value) {

      // The comparison uses the state class's equals, so assigning an equal copy posts nothing,
      // and going from null to null also posts nothing.
      if (field != value) {
        (microphoneStateLiveData as MutableLiveData<UserMicrophoneState>).postValue(value)
      }
      field = value
    }

  val microphoneStateLiveData: LiveData<UserMicrophoneState> by lazy {
    MutableLiveData<UserMicrophoneState>()
  }

  // 相机的状态
  var cameraState: UserCameraState? = null
    set(value) {

      if (field != value) {
        (cameraStateLiveData as MutableLiveData<UserCameraState>).postValue(value)
      }
      field = value
    }

  val cameraStateLiveData: LiveData<UserCameraState> by lazy {
    MutableLiveData<UserCameraState>()
  }

  // 美颜的状态
  private var beautyMode: UserBeautyMode? = null

  val beautyModeLiveData: LiveData<UserBeautyMode> by lazy {
    MutableLiveData<UserBeautyMode>()
  }

  // 文本内容
  var text: String = ""
    set(value) {

      if (field != value) {
        (textLiveData as MutableLiveData<String>).postValue(value)
      }
      field = value
    }

  val textLiveData: LiveData<String> by lazy {
    MutableLiveData<String>()
  }

  fun setBeautyMode(newMode: UserBeautyMode?) {

    // Setting a mode equal to the current one posts nothing.
    if (beautyMode != newMode) {
      (beautyModeLiveData as MutableLiveData<UserBeautyMode>).postValue(newMode)
    }
    beautyMode = newMode
  }
}
