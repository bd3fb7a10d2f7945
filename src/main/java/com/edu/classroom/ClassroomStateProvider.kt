/*
 * Declares the observable classroom state that a room controller exposes. Mic, setting,
 * high-camera and video-mode state are MutableLiveData that callers may write, while teacherState
 * is read-only LiveData; attach is declared alongside them.
 */
package com.edu.classroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.room.RoomController
import edu.drariza.common.HighCameraState
import edu.drariza.common.SettingStatus
import edu.drariza.common.TeacherState
import edu.drariza.common.UserVideoMode

interface ClassroomStateProvider : RoomController {

    val micEnabled: MutableLiveData<Boolean>

    val settingStatus: MutableLiveData<SettingStatus>

    val highCameraState: MutableLiveData<HighCameraState>

    val teacherState: LiveData<TeacherState>

    /**
     * 获取userVideoMode
     */
    val userVideoMode: MutableLiveData<UserVideoMode>

    /**
     * Attach
     *
     */
    fun attach()
}
