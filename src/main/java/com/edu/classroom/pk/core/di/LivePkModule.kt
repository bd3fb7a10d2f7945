package com.edu.classroom.pk.core.di

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.classmode.LivePkManager
import com.edu.classroom.pk.core.classmode.PkManager
import com.edu.classroom.pk.core.repo.PkRepository
import com.edu.classroom.pk.core.repo.PkRepositoryImpl
import com.edu.classroom.room.RoomContext
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The live class's team PK: the room's competition state and its class-mode manager, one each per
 * room graph, read by the PK panel and the live mask.
 */
@Module
abstract class LivePkModule {
    @Binds
    abstract fun pkRepository(repository: PkRepositoryImpl): PkRepository

    companion object {
        @Provides
        @ClassroomScope
        fun pkData(dispatcher: MessageDispatcher, fsm: FsmSubscriber, room: RoomContext): PKManager =
            PKManagerImpl(dispatcher, fsm, room)

        @Provides
        @ClassroomScope
        fun pk(@Named("roomId") roomId: String, pkData: PKManager, repository: PkRepository, room: RoomContext): PkManager =
            LivePkManager(roomId, pkData, repository, room)
    }
}
