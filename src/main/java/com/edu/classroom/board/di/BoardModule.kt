package com.edu.classroom.board.di

import com.edu.classroom.base.account.AccountInfo
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.setting.CacheConfig
import com.edu.classroom.board.BoardCompletable
import com.edu.classroom.board.BoardMonitorReporter
import com.edu.classroom.board.BoardPacketLoader
import com.edu.classroom.board.PacketSubmitter
import com.edu.classroom.board.payload.BinaryPayloadParser
import com.edu.classroom.board.payload.ChannelPayloadParser
import com.edu.classroom.board.repo.BoardRepositoryImpl
import com.edu.classroom.doodle.api.DoodleController
import com.edu.classroom.doodle.api.DoodleLoader
import com.edu.classroom.doodle.out.DoodleLogger
import com.edu.classroom.message.MessageDecoder
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

/**
 * The board's collaborators in the live and playback graphs: its packet loading and sending, its store,
 * log, its channel messages and the config it reads (each graph binds its own DoodleRepository).
 */
@Module
abstract class BoardModule {
    @Binds abstract fun controller(loader: BoardPacketLoader): DoodleController
    @Binds abstract fun loader(submitter: PacketSubmitter): DoodleLoader
    @Binds abstract fun logger(reporter: BoardMonitorReporter): DoodleLogger
    @Binds abstract fun store(repo: BoardRepositoryImpl): BoardCompletable
    // The board's messages on the room's channel, which the board presenter subscribes to as bytes
    @Binds @IntoMap @StringKey("board") abstract fun boardMessage(parser: BinaryPayloadParser): MessageDecoder<*>
    @Binds @IntoMap @StringKey("trace") abstract fun traceMessage(parser: ChannelPayloadParser): MessageDecoder<*>

    companion object {
        @Provides
        fun settings(): CacheConfig = ClassroomConfig2.get().settings

        @Provides
        fun account(): AccountInfo = ClassroomConfig2.get().accountInfo
    }
}
