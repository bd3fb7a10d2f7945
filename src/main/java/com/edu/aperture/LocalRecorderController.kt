/*
 * Drives the device's local volume recorder from microphone state changes. When the link type is
 * speech, the recorder is restarted and listeners receive its volume LiveData. Reset or exit stops
 * it, while entering the room and going on mic do nothing here.
 */
package com.edu.aperture

import com.edu.classroom.LinkType
import com.edu.classroom.MicStateListener
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.stagereport.ApertureLogger
import edu.drariza.stage.OnMicUser
import io.reactivex.Completable
import javax.inject.Inject

@ClassroomScope
internal class LocalRecorderController @Inject constructor(
    fsmManager: FsmSubscriber
) : MicFsmManager(fsmManager) {
    private val localRecorder = VoiceVolumeRecorder()

    override fun onEnter(result: RoomBaseInfo): Completable {
        return Completable.complete()
    }

    override fun onSelfOnMic() {
    }

    override fun onLinkTypeChanged(curLinkType: LinkType, onMicUserList: List<MicStateListener.UserOnMicInfo>) {
        // Restarts once per on-mic entry. An empty list leaves the recorder as it was, and other
        // link types never start it.
        if (curLinkType == LinkType.SPEECH) {
            onMicUserList.forEach {
                restartLocalRecorder(it.lastUserInfo, it.curUserInfo)
            }
        }
    }

    override fun reset() {
        super.reset()
        stopLocalRecorder()
    }

    override fun onExit(): Completable {
        stopLocalRecorder()
        return Completable.complete()
    }

    private fun restartLocalRecorder(lastUser: OnMicUser?, curUser: OnMicUser?) {
        stopLocalRecorder()
        onRoomConnected()
    }

    private fun onRoomConnected() {
        // 刷新设备的音量、分贝数
        ApertureLogger.i("startLocalRecorder")
        localRecorder.start()
        // Null listener entries are skipped.
        listeners.forEach { it?.onVolumeChanged(localRecorder.getVolumeLiveData()) }
    }

    private fun stopLocalRecorder() {
        // The check only gates the log line; stop runs either way.
        if (localRecorder.isAudioActive()) {
            ApertureLogger.i("stopLocalRecorder")
        }
        localRecorder.stop()
    }
}
