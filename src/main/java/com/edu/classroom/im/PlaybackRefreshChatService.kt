package com.edu.classroom.im

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.room.RoomContext
import com.edu.classroom.playback.PlaybackListener2

import edu.drariza.common.InteractiveScene

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Named

/**
 * 回放时刷新讨论列表的IM服务
 */
@ClassroomScope
class PlaybackRefreshChatService @Inject constructor(roomManager: RoomContext, @Named("roomId") roomId: String) : ImManagerImpl(roomManager, roomId) {
    override val scene: InteractiveScene = InteractiveScene.InteractiveScenePlayback

    /**
     * 暂停后是否需要在下次刷新时清空讨论列表
     */
    private val pendingRefresh = AtomicBoolean(false)

    private inner class ChatPlaybackListener : PlaybackListener2() {

        override fun onStatusChanged(playing: Boolean, currentTime: Long) {
            super.onStatusChanged(playing, currentTime)
            // Resuming playback clears quick words at once.
            if (playing) {
                resetChatList()
                quickWords.value = emptyList()
            }
        }

        override fun onPause() {
            resetChatList()
            // Pausing defers the clear to the next seek.
            pendingRefresh.set(true)
        }

        override fun onSeek(isSeek: Boolean, position: Long) {
            // A seek after a pause is the pending flush. Clears once per pause, because the flag is reset afterwards and later flushes leave
            // the list alone.
            if (pendingRefresh.get()) {
                quickWords.value = emptyList()
                pendingRefresh.set(false)
            }
        }
    }

    private val playbackListener = ChatPlaybackListener()

    override fun start() {
        super.start()
        // The same listener instance is added here and removed in stop().
        playStatusHandler.addListener(playbackListener)
    }

    override fun stop() {
        super.stop()
        playStatusHandler.removeListener(playbackListener)
    }
}
