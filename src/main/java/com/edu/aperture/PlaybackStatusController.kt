/*
 * Resets the mic state machine whenever recorded playback jumps. A listener added to the inherited
 * player handler on enter calls reset after an actual seek or when playback completes, and it is
 * removed again on exit. Going on mic and link type changes are ignored.
 */
package com.edu.aperture

import com.edu.classroom.LinkType
import com.edu.classroom.MicStateListener
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.room.module.RoomBaseInfo
import io.reactivex.Completable
import javax.inject.Inject

@ClassroomScope
internal class PlaybackStatusController @Inject constructor(
    fsmManager: FsmSubscriber
) :
    MicFsmManager(fsmManager) {
    private val playStatusListener = object : PlaybackListener2() {
        override fun onSeek(seek: Boolean, seekTime: Long) {
            // A seek callback with seek false leaves state untouched.
            if (seek) {
                reset()
            }
        }

        override fun onComplete() {
            reset()
        }
    }

    override fun onEnter(result: RoomBaseInfo): Completable {
        playerHandler.addListener(playStatusListener)
        return Completable.complete()
    }

    override fun onSelfOnMic() {
    }

    override fun onLinkTypeChanged(curLinkType: LinkType, onMicUserList: List<MicStateListener.UserOnMicInfo>) {
    }

    override fun onExit(): Completable {
        playerHandler.removeListener(playStatusListener)
        return Completable.complete()
    }
}
