/*
 * Contract for reading user state and acting on it. State is offered both through a LiveData and
 * as a direct value. It also covers user-info lookups, state and student-list updates, and video
 * muting with an optional result callback.
 */
package com.edu.classroom.user.api

import androidx.lifecycle.LiveData
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.student.list.StudentListChannelData
import io.reactivex.Single

interface UserInfoSource {

    val userStateLiveData: LiveData<UserStateStore>
    val userState: UserStateStore
    fun getMessageChannel(roomId: String): UserSessionState
    /**
     * get information of corresponding userId list
     */
    fun queryUserInfo(userIds: List<String>): Single<GetUserInfoResponse?>?
    fun updateUserState(microphoneState: UserMicrophoneState?, cameraState: UserCameraState?)
    fun updateStudentList(data: StudentListChannelData?)
    /**
     * callback defaults to null, so callers may ignore the Boolean result.
     */
    fun muteVideo(mute: Boolean, callback: ((Boolean) -> Unit)? = null)
}
