package com.edu.classroom.core.di

import com.edu.aperture.PlaybackApertureProvider
import com.edu.classroom.ApertureProvider
import com.edu.classroom.airecord.AiRecordVideoController
import com.edu.classroom.airecord.monitor.PlaybackReporter
import com.edu.classroom.airecord.playback.TeacherVideoSync
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.monitor.VideoMonitor
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.playback.PlaybackManager
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.repo.AiRoomRepo
import com.edu.classroom.room.repo.RoomRepo
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * The AI record's room next to LiveCoreModule: a live room whose teacher is a recorded video.
 * Its enter answer carries the recorded videos, which the video controller starts on the
 * playback's player; the player's listeners hear the teacher video kept in step with the class,
 * and the screens see the recorded users' video through the playback's aperture.
 */
@Module
abstract class AiRecordCoreModule {
    @Binds abstract fun roomRepo(repo: AiRoomRepo): RoomRepo
    @Binds abstract fun player(manager: PlaybackManager): ClassroomPlayer
    @Binds abstract fun videos(manager: PlaybackManager): IPlaybackVideoProvider
    @Binds internal abstract fun aperture(provider: PlaybackApertureProvider): ApertureProvider
    @Binds @ClassroomScope abstract fun playbackListeners(sync: TeacherVideoSync): PlaybackListenerRegistry
    @Binds abstract fun videoMonitor(reporter: PlaybackReporter): VideoMonitor
    @Binds @IntoSet abstract fun videoControl(controller: AiRecordVideoController): RoomController
}
