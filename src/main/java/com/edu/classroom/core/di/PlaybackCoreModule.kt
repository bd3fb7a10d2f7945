/*
 * Tells Dagger which class stands behind each interface that the playback component's consumers
 * inject. It also collects two multibound groups: a RoomController set, whose members are told of
 * the room's enter and exit, and a MessageDecoder map that picks a decoder by a message's type
 * key. Several interfaces resolve to one class, and some set entries name an interface instead of
 * a class, so they resolve through that interface's binding here. The companion object builds by
 * hand the two services whose constructors take the room id.
 */
package com.edu.classroom.core.di

import com.edu.aperture.GroupAuthNotifier
import com.edu.aperture.PlaybackApertureProvider
import com.edu.aperture.RotateApertureManager
import com.edu.aperture.TeacherStateManager
import com.edu.aperture.private_chat.provider.PlaybackPrivateChatProvider
import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.ClassroomStateProvider
import com.edu.classroom.StageListener
import com.edu.classroom.UserStreamStore
import com.edu.classroom.authorize.AuthorizeManagerImpl
import com.edu.classroom.authorize.GroupAuthManagerImpl
import com.edu.classroom.authorize.state.AuthStateProvider
import com.edu.classroom.authorize.state.GroupAuthSource
import com.edu.classroom.classgame.PlaybackClassGameManager
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classvideo.ClassVideoHelper
import com.edu.classroom.classvideo.VideoHelperImpl
import com.edu.classroom.classvideo.VideoManagerImpl
import com.edu.classroom.classvideo.VideoMessageHelper
import com.edu.classroom.classvideo.api.ClassVideoMediaState
import com.edu.classroom.classvideo.api.ClassVideoPlayer
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.classvideo.api.repo.ClassVideoRepository
import com.edu.classroom.core.db.DatabaseModule
import com.edu.classroom.courseware.PlaybackCoursewareManager
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.repo.CoursewareRepository
import com.edu.classroom.courseware.repo.CoursewareRepositoryImpl
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.envelope.manager.EnvelopeManagerImpl
import com.edu.classroom.envelope.repository.EnvelopeRepositoryImpl
import com.edu.classroom.feedback.FeedbackRepositoryImpl
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.follow.AudioFollowManager
import com.edu.classroom.follow.PlaybackInteractiveSceneProvider
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.control.FollowScene
import com.edu.classroom.im.PlaybackRefreshChatService
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.PlaybackMessageManager
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.decoder.GroupStateMessageDecoder
import com.edu.classroom.message.decoder.UserStateMessageDecoder
import com.edu.classroom.im.decoder.Attention2Decoder
import com.edu.classroom.im.decoder.CallOneDecoder
import com.edu.classroom.im.decoder.DefaultChatChannelDecoder
import com.edu.classroom.im.decoder.WallChatListDecoder
import com.edu.classroom.courseware.decoder.InteractiveEventDecoder
import com.edu.classroom.courseware.decoder.InteractiveStatusInfoDecoder
import com.edu.classroom.courseware.decoder.UpdateEquipmentTipsDecoder
import com.edu.classroom.courseware.decoder.UploadPageDecoder
import com.edu.classroom.courseware.decoder.UserWindowModeChangeDecoder
import com.edu.classroom.user.decoder.StudentListDecoder
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.repo.datasource.MessageDataSource
import com.edu.classroom.message.repo.datasource.PlaybackMessageDataSource
import com.edu.classroom.message.fsm.FsmListenerRegistry
import com.edu.classroom.message.fsm.SyncPlayFsmHandler
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.message.fsm.GroupStateMachine
import com.edu.classroom.message.fsm.PlaybackFsmHandler
import com.edu.classroom.monitor.VideoMonitor
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.playback.PlaybackManager
import com.edu.classroom.playback.listener.PlayerListenerHub
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.quiz.QuizPresenter
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.repo.PlaybackQuizRepository
import com.edu.classroom.room.PlaybackRoom
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomEventHandler
import com.edu.classroom.room.repo.RoomRepo
import com.edu.classroom.room.repo.PlaybackRoomRepoImpl
import com.edu.classroom.room.statistics.RoomStatisticsReporter
import com.edu.classroom.room.statistics.StatisticsListener
import com.edu.classroom.signin.PlaybackSignIn
import com.edu.classroom.signin.api.SignRemoteDataSource
import com.edu.classroom.signin.manager.SignManager
import com.edu.classroom.signin.repository.SignRepositoryImpl
import com.edu.classroom.stimulate.StimulateManager
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.ballot.BallotController
import com.edu.classroom.tools.ballot.BallotScene
import com.edu.classroom.tools.ballot.PlaybackBallotScene
import com.edu.classroom.tools.di.ToolsModule
import com.edu.classroom.tools.stopwatch.StopwatchManager
import com.edu.classroom.user.RoomUserManager
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.repo.UserRepository
import com.edu.classroom.user.repo.UserRepositoryImpl
import com.edu.classroom.vote.VoteService
import com.edu.classroom.vote.manager.PlaybackVoteManager
import com.edu.classroom.vote.repo.VoteRepository
import com.edu.classroom.vote.repo.VoteRepositoryImpl
import com.edu.survery.api.manager.SurveyManager
import com.edu.survery.api.manager.SurveyRecordStore
import com.edu.survey.SurveyManagerImpl
import com.edu.survey.repo.SurveyRecordRepo
import com.edu.aperture.PlaybackStatusController
import com.edu.classroom.MicFsmManager
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.PlaybackBoardPresenter
import com.edu.classroom.board.di.BoardModule
import com.edu.classroom.board.repo.BoardRepositoryImpl2
import com.edu.classroom.board.repo.DoodleRepository
import com.edu.classroom.core.di.LiveRtcEngine
import com.edu.classroom.message.MessageSource
import com.edu.classroom.message.RoomMessageRepository
import com.edu.classroom.quiz.api.apiservice.QuizApiService
import com.edu.classroom.quiz.api.apiservice.RecordedQuizTimeline
import com.edu.classroom.room.statistics.StatisticsReporter
import com.edu.classroom.rtc.api.RtcEngine
import dagger.Binds
import dagger.MembersInjector
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import dagger.multibindings.StringKey
import javax.inject.Named

/**
 * The playback core graph's bindings (PlaybackComponent): each interface the graph exposes or its
 * managers inject, bound to the playback implementation in the build; the recorded messages and
 * the player take the place of the channel and the RTC streams.
 */
@Module(includes = [ToolsModule::class, DatabaseModule::class, BoardModule::class])
abstract class PlaybackCoreModule {
    @Binds abstract fun player(manager: PlaybackManager): ClassroomPlayer
    @Binds abstract fun doodles(repo: BoardRepositoryImpl2): DoodleRepository
    @Binds abstract fun playerEvents(manager: PlaybackManager): PlaybackController
    @Binds abstract fun videos(manager: PlaybackManager): IPlaybackVideoProvider
    @Binds @ClassroomScope abstract fun playbackListeners(hub: PlayerListenerHub): PlaybackListenerRegistry
    /**
     * TeacherStateManager is reached again through this interface by classroomStateControl below,
     * which names ClassroomStateProvider rather than the class.
     */
    @Binds abstract fun classroomState(manager: TeacherStateManager): ClassroomStateProvider
    @Binds abstract fun dependencies(notifier: GroupAuthNotifier): ClassroomDependencies
    /**
     * The two auth interfaces come from different classes: AuthStateProvider from
     * GroupAuthManagerImpl and GroupAuthSource from AuthorizeManagerImpl.
     */
    @Binds abstract fun authState(manager: GroupAuthManagerImpl): AuthStateProvider
    @Binds abstract fun groupAuthSource(manager: AuthorizeManagerImpl): GroupAuthSource
    /**
     * ClassroomFacade and ApertureProvider both resolve to PlaybackApertureProvider. The internal
     * modifier limits these binding methods to the Kotlin module.
     */
    @Binds internal abstract fun facade(provider: PlaybackApertureProvider): ClassroomFacade
    @Binds internal abstract fun aperture(provider: PlaybackApertureProvider): ApertureProvider
    @Binds abstract fun userStreams(manager: com.edu.aperture.RtcStreamManager): UserStreamStore
    /**
     * Scoped, so each FollowPresenter injection in the component receives the same
     * AudioFollowManager.
     */
    @Binds @ClassroomScope abstract fun follow(manager: AudioFollowManager): FollowPresenter
    @Binds abstract fun followScene(scene: PlaybackInteractiveSceneProvider): FollowScene
    @Binds abstract fun privateChatProvider(provider: PlaybackPrivateChatProvider): PrivateChatProvider
    /**
     * Scoped, so the whole graph shares one PlaybackRoom as its RoomContext.
     */
    @Binds @ClassroomScope abstract fun room(room: PlaybackRoom): RoomContext
    @Binds abstract fun roomRepo(repo: PlaybackRoomRepoImpl): RoomRepo
    /**
     * RoomStatisticsReporter is bound both here and as StatisticsReporter below. The two share one
     * object only if the reporter class itself is scoped.
     */
    @Binds abstract fun statistics(reporter: RoomStatisticsReporter): StatisticsListener
    @Binds abstract fun stage(manager: RotateApertureManager): StageListener
    @Binds abstract fun messages(dispatcher: MessageDispatcher2): MessageDispatcher
    /**
     * PlaybackMessageManager is the message host and is also added to the controller set by class.
     * The data source and message source bound next supply the recorded messages.
     */
    @Binds abstract fun messageHost(manager: PlaybackMessageManager): MessageHost
    @Binds abstract fun messageSource(source: PlaybackMessageDataSource): MessageDataSource
    @Binds abstract fun recordedMessages(repo: RoomMessageRepository): MessageSource
    @Binds abstract fun quizTimeline(timeline: RecordedQuizTimeline): QuizApiService
    @Binds internal abstract fun mic(controller: PlaybackStatusController): MicFsmManager
    @Binds @ClassroomScope abstract fun board(presenter: PlaybackBoardPresenter): BoardObserver
    @Binds abstract fun rtc(engine: LiveRtcEngine): RtcEngine
    @Binds abstract fun statisticsReporter(reporter: RoomStatisticsReporter): StatisticsReporter
    /**
     * The three FSM interfaces map to three classes. Each of those classes also joins the
     * controller set below directly by class, not through these interfaces.
     */
    @Binds abstract fun fsm(manager: SyncPlayFsmHandler): FsmSubscriber
    @Binds abstract fun fsmObservable(machine: GroupStateMachine): FsmObservable
    @Binds abstract fun fsmListeners(handler: PlaybackFsmHandler): FsmListenerRegistry
    @Binds abstract fun page(manager: PageManagerImpl): PageDataService
    @Binds abstract fun feedback(repo: FeedbackRepositoryImpl): FeedbackProvider
    /**
     * This QuizRepository is the one in quiz.repo. The companion's quiz() provides
     * quiz.api.QuizRepository, which is a different type, so the two bindings do not collide.
     */
    @Binds abstract fun quizRepo(repo: PlaybackQuizRepository): com.edu.classroom.quiz.repo.QuizRepository
    /**
     * Scoped, so voteControl below, which adds VoteService, puts this same PlaybackVoteManager
     * into the controller set. The same holds for SurveyManager and surveyControl.
     */
    @Binds @ClassroomScope abstract fun vote(manager: PlaybackVoteManager): VoteService
    @Binds abstract fun voteRepo(repo: VoteRepositoryImpl): VoteRepository
    @Binds abstract fun courseware(manager: PlaybackCoursewareManager): CoursewareService
    @Binds abstract fun coursewareRepo(repo: CoursewareRepositoryImpl): CoursewareRepository
    @Binds abstract fun classVideoView(manager: VideoManagerImpl): ClassVideoViewState
    @Binds abstract fun classVideoMedia(helper: VideoMessageHelper): ClassVideoMediaState
    @Binds abstract fun classVideoPlayer(helper: VideoHelperImpl): ClassVideoPlayer
    /**
     * The class and the imported interface share the simple name ClassVideoRepository, so the
     * parameter is written with its package.
     */
    @Binds abstract fun classVideoRepo(repo: com.edu.classroom.classvideo.ClassVideoRepository): ClassVideoRepository
    @Binds @Named abstract fun videoMonitor(helper: ClassVideoHelper): VideoMonitor
    @Binds @ClassroomScope abstract fun classGame(manager: PlaybackClassGameManager): ClassGameService
    @Binds abstract fun chat(service: PlaybackRefreshChatService): ChatDataController
    @Binds @ClassroomScope abstract fun sign(manager: PlaybackSignIn): SignManager
    @Binds abstract fun signRemote(repo: SignRepositoryImpl): SignRemoteDataSource
    @Binds @ClassroomScope abstract fun survey(manager: SurveyManagerImpl): SurveyManager
    @Binds abstract fun surveyRecords(repo: SurveyRecordRepo): SurveyRecordStore
    /**
     * Scoped, so the StimulateSubscriber passed to the companion's quiz() is the same
     * StimulateManager that other consumers inject.
     */
    @Binds @ClassroomScope abstract fun stimulate(manager: StimulateManager): StimulateSubscriber
    @Binds abstract fun ballotScene(scene: PlaybackBallotScene): BallotScene
    /**
     * RoomUserManager also joins the controller set by class, through userControl.
     */
    @Binds abstract fun user(manager: RoomUserManager): UserInfoSource
    @Binds abstract fun userRepo(repo: UserRepositoryImpl): UserRepository

    // No handler hears of the room's modules before its controllers in a playback.
    @Multibinds abstract fun roomEventHandlers(): Set<RoomEventHandler>

    // The room's controllers, told of its enter and exit: the player and the recorded messages
    // first, then the FSM and the managers.
    @Binds @IntoSet abstract fun playerControl(manager: PlaybackManager): RoomController
    /**
     * Each set entry is built from the binding named by its parameter type. An entry named by a
     * class or an interface that is scoped here, such as VoteService, SurveyManager or
     * BoardObserver, is therefore the same instance that the rest of the graph injects.
     */
    @Binds @IntoSet abstract fun messagesControl(manager: PlaybackMessageManager): RoomController
    /**
     * These three classes enter the set by class, although each also backs an FSM interface above.
     */
    @Binds @IntoSet abstract fun fsmControl(manager: SyncPlayFsmHandler): RoomController
    @Binds @IntoSet abstract fun groupFsmControl(machine: GroupStateMachine): RoomController
    @Binds @IntoSet abstract fun userStateControl(handler: PlaybackFsmHandler): RoomController
    @Binds @IntoSet abstract fun userControl(manager: RoomUserManager): RoomController
    /**
     * Resolves through classroomState to TeacherStateManager. That binding is unscoped, so sharing
     * an instance depends on the class's own scope.
     */
    @Binds @IntoSet abstract fun classroomStateControl(provider: ClassroomStateProvider): RoomController
    /**
     * Resolves through stage to RotateApertureManager.
     */
    @Binds @IntoSet abstract fun stageControl(listener: StageListener): RoomController
    @Binds @IntoSet abstract fun voteControl(service: VoteService): RoomController
    @Binds @IntoSet abstract fun surveyControl(manager: SurveyManager): RoomController
    @Binds @IntoSet abstract fun coursewareControl(manager: PlaybackCoursewareManager): RoomController
    /**
     * EnvelopeApiService comes from the companion's scoped envelope(), so the set holds the single
     * envelope manager.
     */
    @Binds @IntoSet abstract fun envelopeControl(service: EnvelopeApiService): RoomController
    @Binds @IntoSet abstract fun markControl(provider: MarkProvider): RoomController
    @Binds @IntoSet abstract fun ballotControl(controller: BallotController): RoomController
    @Binds @IntoSet abstract fun stopwatchControl(manager: StopwatchManager): RoomController
    /**
     * BoardObserver is scoped above, so the board entry is the same PlaybackBoardPresenter that
     * other consumers inject.
     */
    @Binds @IntoSet abstract fun boardControl(board: BoardObserver): RoomController

    // The recorded state machine messages (the tools' state fields are ToolsModule's)
    @Binds @IntoMap @StringKey("fsm") abstract fun fsmMessage(decoder: FsmMessageDecoder): MessageDecoder<*>
    // The other recorded messages the graph's managers follow: the chat service's, the user's and group's
    // states, the students' list and the courseware's (the quiz's, the class video's and the sign-in's are ToolsModule's)
    @Binds @IntoMap @StringKey("chat") abstract fun chatMessage(decoder: DefaultChatChannelDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("call_one") abstract fun callOneMessage(decoder: CallOneDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("wall_chat_list") abstract fun wallChatMessage(decoder: WallChatListDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("attention_student_v2") abstract fun attentionMessage(decoder: Attention2Decoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("user_state") abstract fun userStateMessage(decoder: UserStateMessageDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("group_state") abstract fun groupStateMessage(decoder: GroupStateMessageDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("student_list") internal abstract fun studentListMessage(decoder: StudentListDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("upload_page") abstract fun uploadPageMessage(decoder: UploadPageDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("user_window_mode_change") abstract fun windowModeMessage(decoder: UserWindowModeChangeDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("interactive_event") abstract fun interactiveEventMessage(decoder: InteractiveEventDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("interactive_status") abstract fun interactiveStatusMessage(decoder: InteractiveStatusInfoDecoder): MessageDecoder<*>
    /**
     * The map's values are MessageDecoder<*>, so whoever takes a decoder out of it relies on the
     * key to know the payload type it yields.
     */
    @Binds @IntoMap @StringKey("update_equipment") abstract fun equipmentMessage(decoder: UpdateEquipmentTipsDecoder): MessageDecoder<*>

    /**
     * In quiz(), injectMembers runs before init() so that init finds the injected fields filled.
     * Dagger fills no fields itself on an object built with a direct constructor call.
     */
    companion object {
        /** The playback quiz manager: built for the room, its injected members set, then started. */
        @Provides
        @ClassroomScope
        fun quiz(
            @Named("roomId") roomId: String,
            stimulate: StimulateSubscriber,
            injector: MembersInjector<QuizPresenter>
        ): QuizRepository = QuizPresenter(roomId, stimulate).also { injector.injectMembers(it); it.init() }

        // Built by hand with the room id and the FsmSubscriber, which resolves to
        // SyncPlayFsmHandler. The scope makes this the one instance that envelopeControl adds to
        // the controller set.
        @Provides
        @ClassroomScope
        fun envelope(
            @Named("roomId") roomId: String,
            fsm: FsmSubscriber,
            repo: EnvelopeRepositoryImpl
        ): EnvelopeApiService = EnvelopeManagerImpl(roomId, fsm, repo)
    }
}
