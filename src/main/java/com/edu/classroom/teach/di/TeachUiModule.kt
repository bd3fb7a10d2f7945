/*
 * Dagger module that maps the live screens' interfaces to their live implementations and pulls in
 * the view-holder and item modules their lists need. Bindings marked @ClassroomUiScope give one
 * instance per component, so the children of one screen share the same stimulate panel, envelope
 * and PK state. Unmarked @Binds leave sharing to how the implementation itself is bound. The room
 * id is exposed again from the @Named("roomId") value that the including component has to supply.
 */
package com.edu.classroom.teach.di

import com.android.clivia.ViewHolderModule
import com.edu.classroom.MicOperator
import com.edu.classroom.MicOperatorImpl
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.chat.EmojiManagerProvider
import com.edu.classroom.core.RoomRemoteSource
import com.edu.classroom.repository.RankListRepository
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.base.ui.di.ScopedListenerRegistry
import com.edu.classroom.envelope.manager.EnvelopeManager
import com.edu.classroom.envelope.manager.EnvelopeUiManager
import com.edu.classroom.im.ui.di.ChatItemModule
import com.edu.classroom.im.ui.group.di.GroupChatTextItemModule
import com.edu.classroom.im.ui.study.injector.StudentChatEmojiManager
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.di.PkRoundListModule
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.classmode.LivePkManager
import com.edu.classroom.pk.core.classmode.PkManager
import com.edu.classroom.pk.core.minigroupmode.MiniGroupListenerRegistry
import com.edu.classroom.pk.core.minigroupmode.PKMiniGroupManager
import com.edu.classroom.pk.core.repo.PkRepository
import com.edu.classroom.pk.core.repo.PkRepositoryImpl
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.stimulate.common.StimulateRepository
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankModule
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl
import com.edu.classroom.student.mic.CompeteMicItemModule
import com.edu.classroom.student.mic.UserQualityItemModule
import com.edu.classroom.student.stage.item.StageItemModule
import com.edu.classroom.teach.applog.SdkClassAppLogger
import com.edu.classroom.tools.events.BooleanEventDispatcher
import com.edu.classroom.tools.events.ListenerRegistry
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The live screens' own bindings: the event log, the screen-scoped managers their children share
 * (PK, quiz, stimulate, envelope, emoji, listener registries), the list items' view holders, and
 * the room id under the names the children ask for.
 */
@Module(includes = [ViewHolderModule::class, StageItemModule::class, ChatItemModule::class, GroupChatTextItemModule::class,
    CompeteMicItemModule::class, UserQualityItemModule::class, TrisplitGoldRankModule::class, PkRoundListModule::class])
abstract class TeachUiModule {
    @Binds abstract fun eventSink(logger: SdkClassAppLogger): EventSink
    @Binds abstract fun lifecycleListeners(registry: ScopedListenerRegistry): LifecycleListenerRegistry
    @Binds abstract fun emoji(manager: StudentChatEmojiManager): EmojiManagerProvider
    @Binds abstract fun stimulateRepo(repo: StimulateRepositoryImpl): StimulateRepository
    @Binds @ClassroomUiScope abstract fun stimulatePanel(panel: StimulatePanelImpl): StimulateViewModel
    /**
     * Live screens read rank data from RankListRepository, unscoped. StudentPlaybackModule uses
     * ProcessedRankListRepository under the screen scope instead.
     */
    @Binds abstract fun stimulateRemote(repo: RankListRepository): RoomRemoteSource
    @Binds abstract fun micOperator(operator: MicOperatorImpl): MicOperator
    @Binds @ClassroomUiScope abstract fun envelope(manager: EnvelopeUiManager): EnvelopeManager
    @Binds @ClassroomUiScope abstract fun pkData(manager: PKManagerImpl): PKManager
    /**
     * Class-mode PK uses LivePkManager here, while StudentPlaybackModule uses PlaybackPkManager.
     * Both this binding and PKManagerImpl are screen scoped, so every injection within one
     * component gets the same instance.
     */
    @Binds @ClassroomUiScope abstract fun pk(manager: LivePkManager): PkManager
    @Binds abstract fun pkRepo(repo: PkRepositoryImpl): PkRepository
    @Binds abstract fun miniGroupPk(manager: PKMiniGroupManager): MiniGroupListenerRegistry
    /**
     * Unlike the binding in StudentPlaybackModule, the quiz controller is not scoped here.
     */
    @Binds abstract fun quizController(controller: QuizControllerImpl): QuizController
    @Binds abstract fun listeners(dispatcher: BooleanEventDispatcher): ListenerRegistry

    companion object {
        /** The children that take the room id under a bare @Named read it under the empty name. */
        @Provides
        @Named("")
        fun roomIdUnnamed(@Named("roomId") roomId: String): String = roomId
    }
}
