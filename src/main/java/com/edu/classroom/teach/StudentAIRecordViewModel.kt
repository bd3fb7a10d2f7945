/*
 * Extends the student live view model to drive a recorded-class player. On creation it registers a
 * playback listener with the injected registry, and that listener starts the player whenever a
 * player-init event arrives. The player and the registry are state shared between construction and
 * onCleared. onCleared detaches the listener before it releases the player, so this listener
 * cannot call play on a released player.
 */
package com.edu.classroom.teach

import com.edu.classroom.classvideo.api.ClassVideoMediaState
import com.edu.classroom.core.lag.LagMonitor
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import javax.inject.Inject

class StudentAIRecordViewModel @Inject constructor(roomManager: RoomContext,
                                                   pageManager: PageDataService,
                                                   markProvider: MarkProvider,
                                                   quizManager: QuizRepository,
                                                   classVideoManager: ClassVideoMediaState,
                                                   followManager: FollowPresenter,
                                                   stimulateManager: StimulateSubscriber,
                                                   playerHandler: PlaybackListenerRegistry,
                                                   private val player: ClassroomPlayer,
                                                   private val lagMonitor: LagMonitor)
        : StudentLiveViewModel(roomManager, pageManager, markProvider, quizManager, classVideoManager, followManager, stimulateManager,lagMonitor) {

    /**
     * Holds the injected registry so that onCleared removes the listener from the same registry it
     * was added to.
     */
    private var playerHandler: PlaybackListenerRegistry = playerHandler

    // Starts the player once the teacher's playback event arrives
    private val recordListener = object : PlaybackListener2() {

        // Every event calls play, whatever the teacher id, duration or start time, so repeated
        // events call play again.
        override fun onPlayerInit(teacherId: String, duration: Int, startTime: Long) {
            super.onPlayerInit(teacherId, duration, startTime)
            markReady().play()
        }
    }

    init {
        // Registering here ties the listener to this view model's lifetime, so onCleared must undo
        // it.
        playerHandler.addListener(recordListener)
    }

    /**
     * Returns the injected player itself, and the listener starts playback through it.
     */
    fun markReady() = player

    override fun onCleared() {
        super.onCleared()
        playerHandler.removeListener(recordListener)
        // Runs last, once no listener of this view model can reach the player.
        player.release()
    }
}
