/*
 * Holds one user's session attributes, keyed by userId, and mirrors changes into LiveData that
 * observers watch. Setters post the new value and then store it; nickname and extra post only when
 * the value differs, while student status and the hand-up attribute post on every call. Because
 * postValue hands the value to the main thread later, several quick posts may reach observers only
 * as the last value.
 */
package com.edu.classroom.user.api

import androidx.lifecycle.MutableLiveData
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserHandUpAttr
import edu.drariza.common.UserMicrophoneState
import edu.drariza.student.list.StudentStatus

class UserSessionState(val userId: String) {

    private var nickname: String = ""

    private var studentStatus: StudentStatus? = null

    val nicknameLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    private var level: String = "1"

    private val levelLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    var extra: String = ""
        set(value) {
            // Comparing before assigning means an identical value posts nothing; setting "a" twice
            // notifies observers once.
            if (field != value) {
                extraLiveData.postValue(value)
            }
            field = value
        }

    val extraLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val studentStatusLiveData: MutableLiveData<StudentStatus> by lazy {
        MutableLiveData<StudentStatus>()
    }

    val handUpState = HandUpState()

    val handUpStateLiveData: MutableLiveData<HandUpState> by lazy {
        MutableLiveData<HandUpState>()
    }

    /**
     * Groups hand-up data with the microphone and camera state; only handUpAttr notifies
     * observers, and the media states are plain fields.
     */
    class HandUpState {

        private var flag: Boolean? = null

        var handUpAttr: UserHandUpAttr? = null
            set(value) {

                handUpAttrLiveData.postValue(value)
                field = value
            }

        fun setFlag(newFlag: Boolean?) {
            flag = newFlag
        }

        val handUpAttrLiveData: MutableLiveData<UserHandUpAttr> by lazy {
            MutableLiveData<UserHandUpAttr>()
        }

        var microphoneState: UserMicrophoneState? = null

        var cameraState: UserCameraState? = null

        /**
         * While the microphone state is null, each comparison is false, so the result stays false
         * until a state is assigned.
         */
        fun isAudioReady(): Boolean {
            return microphoneState?.enable_push_audio == true &&
                    microphoneState?.microphone_open == true &&
                    microphoneState?.has_auth == true
        }

        fun isCameraReady(): Boolean {
            return cameraState?.enable_push_video == true &&
                    cameraState?.camera_open == true &&
                    cameraState?.has_auth == true
        }

    }

    fun setNickname(newNickname: String) {
        if (nickname != newNickname) {
            nicknameLiveData.postValue(newNickname)
        }
        nickname = newNickname
    }

    fun setStudentStatus(status: StudentStatus?) {
        studentStatusLiveData.postValue(status)
        studentStatus = status
    }

}
