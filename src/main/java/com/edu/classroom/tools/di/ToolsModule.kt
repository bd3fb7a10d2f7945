package com.edu.classroom.tools.di

import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.ClassroomMarkManager
import com.edu.classroom.tools.ballot.BallotController
import com.edu.classroom.tools.ballot.BallotManager
import com.edu.classroom.tools.ballot.BallotRemoteRepository
import com.edu.classroom.tools.ballot.BallotRepository
import com.edu.classroom.tools.ballot.decoder.BallotFsmFieldDecoder
import com.edu.classroom.tools.ballot.decoder.BallotStatisticDecoder
import com.edu.classroom.tools.grouping.GroupingManager
import com.edu.classroom.tools.grouping.GroupingManagerImpl
import com.edu.classroom.tools.handup.manager.HandUpManager
import com.edu.classroom.tools.handup.manager.HandUpManagerImpl
import com.edu.classroom.tools.handup.repo.HandUpRepository
import com.edu.classroom.tools.handup.repo.HandUpRepositoryImpl
import com.edu.classroom.tools.stopwatch.StopwatchDataSource
import com.edu.classroom.tools.stopwatch.StopwatchManager
import com.edu.classroom.tools.stopwatch.fsm.StopwatchFsmFieldDecoder
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

/**
 * The classroom tools' managers and their decoders: the FSM fields ("ballot", "stopwatch") and the
 * messages ("ballot_statistic") join the room's decoder maps.
 */
@Module
interface ToolsModule {
    @Binds
    fun ballotController(manager: BallotManager): BallotController

    @Binds
    fun ballotRepository(repository: BallotRemoteRepository): BallotRepository

    @Binds
    fun handUpManager(manager: HandUpManagerImpl): HandUpManager

    @Binds
    fun handUpRepository(repository: HandUpRepositoryImpl): HandUpRepository

    @Binds
    fun groupingManager(manager: GroupingManagerImpl): GroupingManager

    @Binds
    fun markProvider(manager: ClassroomMarkManager): MarkProvider

    @Binds
    fun stopwatchDataSource(manager: StopwatchManager): StopwatchDataSource

    @Binds
    @IntoMap
    @StringKey("ballot")
    fun ballotField(decoder: BallotFsmFieldDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("stopwatch")
    fun stopwatchField(decoder: StopwatchFsmFieldDecoder): FieldDecoder<*, *>

    @Binds
    @IntoMap
    @StringKey("ballot_statistic")
    fun ballotStatistic(decoder: BallotStatisticDecoder): MessageDecoder<*>
}
