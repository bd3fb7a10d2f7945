/*
 * Satisfies both the RTC room listener and the user stream store without any stream bookkeeping.
 * Every room and stream callback is empty, and the only state that changes is the auto-subscribe
 * flag.
 */
package com.edu.aperture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.UserStreamStore
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.UserStream
import javax.inject.Inject

class RtcStreamManager @Inject constructor(): RtcRoomListener, UserStreamStore {

    /**
     * Starts true, is written only by setStreamEnabled and is read back by isStreaming.
     */
    private var autoSubscribe = true
    /**
     * Never given a value, so observers of getUserStreamMap get no emission and reading its value
     * yields null.
     */
    private val userStreamMap: LiveData<HashMap<String, HashMap<String, UserStream>>> = MutableLiveData()

    override fun onStreamAdded(roomId: String, streamId: String?) {

    }

    override fun updateUserStreamList(roomid: String, userStreams: List<UserStream>, reset: Boolean) {
    }

    override fun addUserStream(roomid: String, userStream: UserStream) {
    }

    override fun removeUserStream(roomid: String, userStream: UserStream) {

    }

    override fun onStreamUpdated(roomId: String, streamId: String) {

    }

    override fun onStreamRemoved(roomId: String, streamId: String) {

    }

    override fun replaceUserStream(roomid: String, teacherStream: UserStream) {

    }

    override fun onRoomConnected() {

    }

    override fun onRoomDisconnected() {

    }

    override fun getUserStreamMap(): LiveData<HashMap<String, HashMap<String, UserStream>>> {
        return userStreamMap
    }

    override fun setStreamEnabled(autoSubscribe: Boolean) {
        this.autoSubscribe = autoSubscribe
    }

    override fun isStreaming(): Boolean {
        return autoSubscribe
    }
}
