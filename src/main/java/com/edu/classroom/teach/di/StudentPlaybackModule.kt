package com.edu.classroom.teach.di

import com.android.clivia.ViewHolderModule
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.base.ui.di.ScopedListenerRegistry
import com.edu.classroom.im.ui.di.ChatItemModule
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.classmode.PkManager
import com.edu.classroom.pk.core.classmode.PlaybackPkManager
import com.edu.classroom.pk.core.di.PkRoundListModule
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.stimulate.common.StimulateRepository
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankModule
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl
import com.edu.classroom.student.mic.CompeteMicItemModule
import com.edu.classroom.teach.applog.SdkClassAppLogger
import com.edu.classroom.MicOperator
import com.edu.classroom.MicOperatorImpl
import com.edu.classroom.core.RoomRemoteSource
import com.edu.classroom.pk.core.repo.PkRepository
import com.edu.classroom.pk.core.repo.PkRepositoryImpl
import com.edu.classroom.repository.ProcessedRankListRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The playback screens' bindings over the playback core graph: the app log, the screen's quiz,
 * PK and reward state shared by its child screens, and the list items of its chat, mic and rank
 * panels.
 */
@Module(
    includes = [ViewHolderModule::class, ChatItemModule::class, CompeteMicItemModule::class,
        TrisplitGoldRankModule::class, PkRoundListModule::class]
)
abstract class StudentPlaybackModule {
    @Binds abstract fun appLog(logger: SdkClassAppLogger): EventSink
    @Binds @ClassroomUiScope abstract fun quizController(controller: QuizControllerImpl): QuizController
    @Binds @ClassroomUiScope abstract fun pk(manager: PlaybackPkManager): PkManager
    @Binds @ClassroomUiScope abstract fun pkData(manager: PKManagerImpl): PKManager
    @Binds @ClassroomUiScope abstract fun stimulate(panel: StimulatePanelImpl): StimulateViewModel
    @Binds abstract fun stimulateRepo(repo: StimulateRepositoryImpl): StimulateRepository
    @Binds @ClassroomUiScope abstract fun lifecycle(registry: ScopedListenerRegistry): LifecycleListenerRegistry
    @Binds abstract fun pkRepo(repo: PkRepositoryImpl): PkRepository
    @Binds @ClassroomUiScope abstract fun rankSource(repo: ProcessedRankListRepository): RoomRemoteSource
    @Binds abstract fun micOperator(operator: MicOperatorImpl): MicOperator

    companion object {
        /** The child screens that name the room id with a bare @Named get the screen's room id. */
        @Provides
        @Named
        fun bareRoomId(@Named("roomId") roomId: String): String = roomId

        /** The link-mic panel names the room id after the live room. */
        @Provides
        @Named("LiveRoomId")
        fun liveRoomId(@Named("roomId") roomId: String): String = roomId
    }
}
