package com.edu.classroom.core.di

import com.edu.aperture.ApertureProviderImpl
import com.edu.classroom.ApertureProvider
import com.edu.classroom.playback.listener.NoOpWrapperListener
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.repo.RoomRepo
import com.edu.classroom.room.repo.RoomEnterRepo
import com.edu.classroom.tools.grouping.GroupingManager
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * What the live room has next to LiveCoreModule and the AI record's room has not: its enter
 * answer, no player to listen to, the users' video from the RTC engine, and the grouping told of
 * the live room's groups.
 */
@Module
abstract class LiveRoomModule {
    @Binds abstract fun aperture(provider: ApertureProviderImpl): ApertureProvider
    @Binds abstract fun roomRepo(repo: RoomEnterRepo): RoomRepo
    @Binds abstract fun playbackListeners(listener: NoOpWrapperListener): PlaybackListenerRegistry
    @Binds @IntoSet abstract fun groupingControl(manager: GroupingManager): RoomController
}
