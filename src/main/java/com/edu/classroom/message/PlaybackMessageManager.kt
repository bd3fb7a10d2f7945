/*
 * Feeds recorded classroom messages into the dispatcher during playback. On entering a room it
 * registers itself as a playback listener, builds the chat block list from the room info and asks
 * the repo to load the recorded messages, logging and reporting the outcome. After that, player
 * progress and resume events move the repo's position. Exiting releases the repo, unregisters the
 * listener and releases the dispatcher, in that order.
 */
package com.edu.classroom.message

import androidx.lifecycle.LiveData
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.message.repo.PlaybackMessageRepo
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ClassroomScope
class PlaybackMessageManager @Inject constructor(
    private val dispatcher: MessageDispatcher,
    private val messageRepo: PlaybackMessageRepo
) : MessageHost, PlaybackListener, RoomController {

    /**
     * Field-injected, so it is set only after construction and must be injected before onEnterRoom
     * or onExitRoom runs.
     */
    @Inject
    lateinit var syncPlayStatusManager: PlaybackController

    override fun getDispatcher(): MessageDispatcher = dispatcher

    override fun onEnterRoom(roomInfo: RoomBaseInfo): Completable {
        syncPlayStatusManager.addListener(this)
        // Any RoomBaseInfo other than PlaybackRoomInfo throws ClassCastException here.
        roomInfo as PlaybackRoomInfo
        val startTime = roomInfo.teacherVideoInfo.start_time
        val roomMessageUrl = roomInfo.roomMessageUrl
        val selfMessageUrl = roomInfo.selfMessageUrl
        val chatInfo = roomInfo.chatInfo
        val linkPrefix = chatInfo.link_prefix
        // Each block's URL is plain concatenation: prefix "p/" and key "k1" give "p/k1", and the
        // block keeps its own start and end times.
        val blocks = chatInfo.blocks.map {
            ChatInfoBlock(linkPrefix + it.block_key, it.start_time, it.end_time)
        }
        // Nothing loads until the returned Completable is subscribed. The hooks then report 0 on
        // success or 1 on failure.
        return messageRepo.queryPlaybackMessages(
            startTime,
            roomMessageUrl,
            selfMessageUrl,
            blocks
        )
            .doOnComplete(EnterRoomSuccessAction)
            .doOnError(EnterRoomFailureConsumer)
    }

    // The room manager's leaveRoom calls onExitRoom on each controller.
    override fun onExitRoom(): Completable {
        messageRepo.release()
        syncPlayStatusManager.removeListener(this)
        // Released last, so the dispatcher clears its listeners and cancels its scope only after
        // the repo has been released.
        dispatcher.release()
        return Completable.complete()
    }

    override fun onPlayingChanged(isPlaying: Boolean, position: Long) {
        // Only a switch to playing seeks: a pause is ignored, and on play the repo seeks to the
        // player's position.
        if (!isPlaying) return
        messageRepo.seekTo(position).subscribe()
    }

    override fun onPlayerReady() {
    }

    override fun onPlayerStarted() {
    }

    override fun onRateChanged(rateChanged: Float) {
    }

    override fun onPlayerStopped() {
    }

    override fun onError(error: PlayerException) {
    }

    override fun onPlayProgress(playProgress: Int) {
        // The player's position (ms) moves the repo on: the messages recorded up to it dispatch.
        messageRepo.setPosition(playProgress)
    }

    override fun onBuffering(isBuffering: Boolean) {
    }

    /**
     * A stateless singleton shared by every room entry; it logs the failure and reports the value
     * 1.
     */
    object EnterRoomFailureConsumer : Consumer<Throwable> {
        private fun logEnterRoomFailure(e: Throwable) {
            MessageLog.e("PlaybackMessageManager.onEnterRoom.initFail", e)
            QualityMonitor.reportPlaybackMessageDuration(1)
        }

        override fun accept(t: Throwable) {
            logEnterRoomFailure(t)
        }
    }

    object EnterRoomSuccessAction : Action {
        override fun run() {
            MessageLog.i("PlaybackMessageManager.onEnterRoom.inited")
            QualityMonitor.reportPlaybackMessageDuration(0)
        }
    }

    /**
     * Resets only the repo; the playback listener and the dispatcher are left as they are.
     */
    fun onRoomReset() {
        messageRepo.reset()
    }

    /**
     * Reports the loading state of the repo's data source instead of the interface's null default.
     */
    override fun getLiveStatus(): LiveData<Boolean>? {
        return messageRepo.dataSource.observeLoading()
    }
}
