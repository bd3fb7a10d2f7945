/*
 * Keeps the student list used for rotating apertures in line with recorded playback. A playback
 * listener registered on room entry clears the remembered user state and sequence id on a real
 * seek or on completion. After a seek, it also refetches the student list message for the new
 * position. The listener is removed when the app goes to the background.
 */
package com.edu.aperture

import com.edu.classroom.ApertureProvider
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.message.MessageSource
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.playback.log.PlaybackLog
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.message.fsm.FsmSubscriber
import edu.drariza.student.list.StudentListChannelData
import io.reactivex.Completable
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 非直播情况下的实时麦位信息
 */

internal class StudentListRotateController @Inject constructor(
    fsmManager: FsmSubscriber, apertureProvider: ApertureProvider,
    userInfoManager: UserInfoSource,
    messageMergeManager: MessageMergeManager
) : RotateApertureManager(fsmManager, apertureProvider, userInfoManager, messageMergeManager) {

    /**
     * Offset added to each seek position when fetching; it is set only through onTeacherSeek and
     * is zero until then.
     */
    private var seekTime = 0L

    @Inject
    lateinit var playerHandler: PlaybackListenerRegistry

    @Inject
    lateinit var messageProvider: MessageSource

    private val playStatusListener = PlayStatusListener(userInfoManager)

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        playerHandler.addListener(playStatusListener)
        return Completable.complete()
    }

    override fun onAppBackground(): Completable {
        playerHandler.removeListener(playStatusListener)
        return Completable.complete()
    }

    /**
     * Its callbacks read the lateinit injected fields, which throw if they are read before
     * injection.
     */
    inner class PlayStatusListener(private val userInfoManager: UserInfoSource) : PlaybackListener2() {
        fun onTeacherSeek(teacherId: String, seatIndex: Int, seekTime: Long) {
            this@StudentListRotateController.seekTime = seekTime
        }

        override fun onSeek(seek: Boolean, seekTime: Long) {
            if (seek) {
                PlaybackLog.i("rotate playStatusListener onSeek success")
                getLastUserState().clear()
                setLastSeqId(0L)
                launch {
                    try {
                        // The fetch time is the seek position plus the stored offset; for example,
                        // seek 5000 with offset 1200 asks for 6200. A null result skips the
                        // update, and a result of another type throws on the cast and is only
                        // logged.
                        val data = messageProvider.fetchValue("student_list", seekTime + this@StudentListRotateController.seekTime) as StudentListChannelData?
                        data?.let {
                            userInfoManager.updateStudentList(it)
                        }
                        PlaybackLog.i("now rotate seek : $data")
                    } catch (e: Exception) {
                        PlaybackLog.e("student_list message fetch crash e : $e")
                    }
                }
            }
        }

        override fun onComplete() {
            PlaybackLog.i("rotate playStatusListener onComplete")
            getLastUserState().clear()
            setLastSeqId(0L)
        }
    }
}
