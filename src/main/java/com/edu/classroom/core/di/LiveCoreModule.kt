/*
 * Wires the live classroom's Dagger graph. @Binds entries tell Dagger which concrete manager to
 * hand out for each interface. @IntoSet entries collect the room controllers and room event
 * handlers into sets, and @IntoMap entries fill string-keyed maps of message decoders and state
 * field decoders. Several managers stand behind more than one interface, and @ClassroomScope on a
 * binding caches it once per component, so a controller-set entry that asks for a scoped interface
 * is the same object every consumer of that interface gets. The companion object holds the few
 * bindings that need code rather than a plain alias.
 */
package com.edu.classroom.core.di

import com.edu.aperture.ApertureProviderImpl
import com.edu.classroom.base.di.ClassroomScope
import com.edu.aperture.ApertureStreamManager
import com.edu.aperture.GroupAuthNotifier
import com.edu.aperture.RotateApertureManager
import com.edu.aperture.SmallGroupApertureManager
import com.edu.classroom.StageEventListener
import com.edu.aperture.TeacherStateManager
import com.edu.aperture.fsm.LinkMicFieldDecoder
import com.edu.aperture.fsm.StageFsmFieldDecoder
import com.edu.aperture.private_chat.manager.PrivateChatManager
import com.edu.aperture.private_chat.provider.RtcPrivateChatProvider
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.ClassroomStateProvider
import com.edu.classroom.StageListener
import com.edu.classroom.UserStreamStore
import com.edu.classroom.authorize.AuthorizeManagerImpl
import com.edu.classroom.authorize.GroupAuthManagerImpl
import com.edu.classroom.authorize.fsm.AuthFsmFieldDecoder
import com.edu.classroom.authorize.state.AuthStateProvider
import com.edu.classroom.authorize.state.GroupAuthSource
import com.edu.classroom.classgame.InjectedClassGameManager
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
import com.edu.classroom.courseware.LiveCoursewareManager
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.repo.CoursewareRepository
import com.edu.classroom.courseware.repo.CoursewareRepositoryImpl
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.envelope.manager.EnvelopeManagerImpl
import com.edu.classroom.envelope.repository.EnvelopeRepositoryImpl
import com.edu.classroom.feedback.FeedbackRepositoryImpl
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.follow.AudioFollowManager
import com.edu.classroom.follow.LiveInteractiveSceneProvider
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.control.FollowScene
import com.edu.classroom.gesture.LiveGestureManagerImpl
import com.edu.classroom.gesture.di.GestureDataSource
import com.edu.classroom.gesture.di.GestureRepository
import com.edu.classroom.gesture.manager.GestureView
import com.edu.classroom.im.LiveChatService
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.decoder.CallOneDecoder
import com.edu.classroom.message.LiveMessageManager
import com.edu.classroom.im.decoder.DefaultChatChannelDecoder
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.decoder.UserStateMessageDecoder
import com.edu.classroom.message.decoder.FsmVersionMessageDecoder
import com.edu.classroom.message.decoder.GroupStateMessageDecoder
import com.edu.classroom.message.decoder.GroupStateVersionMessageDecoder
import com.edu.classroom.message.decoder.UserStateVersionMessageDecoder
import com.edu.classroom.room.AuditInfoDecoder
import com.edu.classroom.room.KickOutInfoDecoder
import com.edu.classroom.room.UserFallbackParser
import com.edu.classroom.im.decoder.Attention2Decoder
import com.edu.classroom.im.decoder.WallChatListDecoder
import com.edu.classroom.courseware.decoder.InteractiveEventDecoder
import com.edu.classroom.courseware.decoder.InteractiveStatusInfoDecoder
import com.edu.classroom.courseware.decoder.UpdateEquipmentTipsDecoder
import com.edu.classroom.courseware.decoder.UploadPageDecoder
import com.edu.classroom.courseware.decoder.UserWindowModeChangeDecoder
import com.edu.classroom.gesture.di.GestureBannerHandler
import com.edu.classroom.message.di.MessageModule
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FsmListenerRegistry
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.message.fsm.GroupStateMachine
import com.edu.classroom.message.fsm.UserStateManager
import com.edu.classroom.monitor.VideoMonitor
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.pk.core.di.LivePkModule
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.private_chat.PrivateChatApi
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.quiz.QuizViewModel
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.repo.LiveQuizRepository
import com.edu.classroom.room.LiveRoomManager
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomEventHandler
import com.edu.classroom.room.decoder.AuditInfoFieldDecoder
import com.edu.classroom.room.decoder.CloseInfoFieldDecoder
import com.edu.classroom.room.decoder.RoomStatusFieldDecoder
import com.edu.classroom.room.statistics.RoomStatisticsReporter
import com.edu.classroom.room.statistics.StatisticsListener
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.manager.RtcStreamManager
import com.edu.classroom.room.statistics.StatisticsReporter
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.NetOperator
import com.edu.classroom.MicFsmManager
import com.edu.aperture.LinkMicApertureHandler
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.LiveBoardPresenter
import com.edu.classroom.board.di.BoardModule
import com.edu.classroom.board.repo.BoardRepository
import com.edu.classroom.board.repo.DoodleRepository
import com.edu.classroom.signin.LiveSignIn
import com.edu.classroom.signin.api.SignRemoteDataSource
import com.edu.classroom.signin.manager.SignManager
import com.edu.classroom.signin.repository.SignRepositoryImpl
import com.edu.classroom.stimulate.StimulateManager
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.ballot.BallotController
import com.edu.classroom.tools.ballot.BallotScene
import com.edu.classroom.tools.ballot.LiveBallotScene
import com.edu.classroom.tools.di.ToolsModule
import com.edu.classroom.tools.stopwatch.StopwatchManager
import com.edu.classroom.user.RoomUserManager
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.repo.UserRepository
import com.edu.classroom.user.repo.UserRepositoryImpl
import com.edu.classroom.vote.VoteService
import com.edu.classroom.vote.manager.VoteManager
import com.edu.classroom.vote.repo.VoteRepository
import com.edu.classroom.vote.repo.VoteRepositoryImpl
import com.edu.survery.api.manager.SurveyManager
import com.edu.survery.api.manager.SurveyRecordStore
import com.edu.survey.SurveyManagerImpl
import com.edu.survey.repo.SurveyRecordRepo
import dagger.Binds
import dagger.MembersInjector
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import dagger.multibindings.StringKey
import javax.inject.Named

/**
 * The live core graph's bindings (ClassroomComponent2, and the AI record's ClassroomComponent):
 * each interface the graph exposes or its managers inject, bound to the live implementation in
 * the build. The tools', message and database modules come with it; what only the live room has
 * is LiveRoomModule's.
 */
@Module(includes = [ToolsModule::class, MessageModule::class, DatabaseModule::class, LivePkModule::class, BoardModule::class])
abstract class LiveCoreModule {
    /**
     * ClassroomStateProvider resolves to TeacherStateManager; classroomStateControl asks for the
     * interface, so the controller set gets whatever this line yields.
     */
    @Binds abstract fun classroomState(manager: TeacherStateManager): ClassroomStateProvider
    /**
     * ClassroomDependencies is served by GroupAuthNotifier.
     */
    @Binds abstract fun dependencies(notifier: GroupAuthNotifier): ClassroomDependencies
    /**
     * The two auth interfaces go to different managers: AuthStateProvider to GroupAuthManagerImpl
     * here, and GroupAuthSource to AuthorizeManagerImpl on the next line. Swapping them changes
     * which manager each consumer talks to.
     */
    @Binds abstract fun authState(manager: GroupAuthManagerImpl): AuthStateProvider
    @Binds abstract fun groupAuthSource(manager: AuthorizeManagerImpl): GroupAuthSource
    @Binds abstract fun facade(provider: ApertureProviderImpl): ClassroomFacade
    @Binds abstract fun userStreams(manager: ApertureStreamManager): UserStreamStore
    @Binds abstract fun rtc(manager: RtcStreamManager): RtcEngine
    @Binds abstract fun follow(manager: AudioFollowManager): FollowPresenter
    @Binds abstract fun followScene(scene: LiveInteractiveSceneProvider): FollowScene
    @Binds abstract fun privateChat(manager: PrivateChatManager): PrivateChatApi
    @Binds abstract fun privateChatProvider(provider: RtcPrivateChatProvider): PrivateChatProvider
    @Binds abstract fun room(manager: LiveRoomManager): RoomContext
    /**
     * RoomStatisticsReporter likewise stands behind both StatisticsListener and
     * StatisticsReporter, with no scope on either line.
     */
    @Binds abstract fun statistics(reporter: RoomStatisticsReporter): StatisticsListener
    @Binds abstract fun statisticsReporter(reporter: RoomStatisticsReporter): StatisticsReporter
    @Binds abstract fun netOperator(manager: RtcStreamManager): NetOperator
    /**
     * MicFsmManager resolves to LinkMicApertureHandler.
     */
    @Binds abstract fun micFsm(handler: LinkMicApertureHandler): MicFsmManager
    /**
     * Scoped, so every BoardObserver in the component is one LiveBoardPresenter, including the one
     * boardControl puts into the controller set.
     */
    @Binds @ClassroomScope abstract fun board(presenter: LiveBoardPresenter): BoardObserver
    /**
     * DoodleRepository resolves to BoardRepository.
     */
    @Binds abstract fun boardPacketRepo(repo: BoardRepository): DoodleRepository
    /**
     * StageListener resolves to RotateApertureManager and StageEventListener to
     * SmallGroupApertureManager. Both also join the controller set, the first through its
     * interface and the second by its class.
     */
    @Binds abstract fun stage(manager: RotateApertureManager): StageListener
    @Binds abstract fun groupStage(manager: SmallGroupApertureManager): StageEventListener
    /**
     * Code that injects MessageDispatcher receives a MessageDispatcher2.
     */
    @Binds abstract fun messages(dispatcher: MessageDispatcher2): MessageDispatcher
    @Binds abstract fun messageHost(manager: LiveMessageManager): MessageHost
    /**
     * FsmManager serves FsmSubscriber and is also a room controller. The companion's envelope
     * provider takes FsmSubscriber, so it receives this manager.
     */
    @Binds abstract fun fsm(manager: FsmManager): FsmSubscriber
    // The stage field of the state, which RotateApertureManager follows
    @Binds @IntoMap @StringKey("stage") abstract fun stageField(decoder: StageFsmFieldDecoder): FieldDecoder<*, *>
    // The link-mic field, which the mic FSM manager follows
    @Binds @IntoMap @StringKey("link_mic") abstract fun linkMicField(decoder: LinkMicFieldDecoder): FieldDecoder<*, *>
    /**
     * GroupStateMachine and UserStateManager each serve one FSM interface here, and each also
     * joins the controller set by its class.
     */
    @Binds abstract fun fsmObservable(machine: GroupStateMachine): FsmObservable
    @Binds abstract fun fsmListeners(manager: UserStateManager): FsmListenerRegistry
    @Binds abstract fun page(manager: PageManagerImpl): PageDataService
    @Binds abstract fun feedback(repo: FeedbackRepositoryImpl): FeedbackProvider
    /**
     * Written out in full because two QuizRepository types exist: this one from quiz.repo, bound
     * to LiveQuizRepository, and the imported quiz.api one, which the companion's quiz provider
     * builds from QuizViewModel.
     */
    @Binds abstract fun quizRepo(repo: LiveQuizRepository): com.edu.classroom.quiz.repo.QuizRepository
    /**
     * Scoped, so voteControl's set entry, which asks for VoteService, is the same VoteManager that
     * every injector of VoteService sees.
     */
    @Binds @ClassroomScope abstract fun vote(manager: VoteManager): VoteService
    @Binds abstract fun voteRepo(repo: VoteRepositoryImpl): VoteRepository
    @Binds abstract fun courseware(manager: LiveCoursewareManager): CoursewareService
    @Binds abstract fun coursewareRepo(repo: CoursewareRepositoryImpl): CoursewareRepository
    /**
     * The class video's three interfaces come from three different classes: the view state from
     * VideoManagerImpl, the media state from VideoMessageHelper and the player from
     * VideoHelperImpl.
     */
    @Binds abstract fun classVideoView(manager: VideoManagerImpl): ClassVideoViewState
    @Binds abstract fun classVideoMedia(helper: VideoMessageHelper): ClassVideoMediaState
    @Binds abstract fun classVideoPlayer(helper: VideoHelperImpl): ClassVideoPlayer
    /**
     * The implementation has the same simple name as the api.repo interface it serves, so it is
     * spelled out in full.
     */
    @Binds abstract fun classVideoRepo(repo: com.edu.classroom.classvideo.ClassVideoRepository): ClassVideoRepository
    @Binds @Named abstract fun videoMonitor(helper: ClassVideoHelper): VideoMonitor
    /**
     * The scoped bindings here and below (class game, sign-in, survey, stimulate and gesture) each
     * keep one manager for the component's whole life.
     */
    @Binds @ClassroomScope abstract fun classGame(manager: InjectedClassGameManager): ClassGameService
    @Binds abstract fun chat(service: LiveChatService): ChatDataController
    @Binds @ClassroomScope abstract fun sign(manager: LiveSignIn): SignManager
    @Binds abstract fun signRemote(repo: SignRepositoryImpl): SignRemoteDataSource
    @Binds @ClassroomScope abstract fun survey(manager: SurveyManagerImpl): SurveyManager
    @Binds abstract fun surveyRecords(repo: SurveyRecordRepo): SurveyRecordStore
    /**
     * The scoped StimulateSubscriber is also handed to the companion's quiz provider, so the quiz
     * shares the same StimulateManager.
     */
    @Binds @ClassroomScope abstract fun stimulate(manager: StimulateManager): StimulateSubscriber
    @Binds @ClassroomScope abstract fun gesture(manager: LiveGestureManagerImpl): GestureView
    @Binds abstract fun gestureData(repo: GestureRepository): GestureDataSource
    @Binds abstract fun ballotScene(scene: LiveBallotScene): BallotScene
    /**
     * UserInfoSource resolves to RoomUserManager, which userControl also adds to the controller
     * set by its class.
     */
    @Binds abstract fun user(manager: RoomUserManager): UserInfoSource
    @Binds abstract fun userRepo(repo: UserRepositoryImpl): UserRepository

    /**
     * Contributes to Set<RoomEventHandler>; this module adds two entries to it, the courseware
     * manager and RtcStreamManager.
     */
    @Binds @IntoSet abstract fun coursewareEvents(manager: LiveCoursewareManager): RoomEventHandler
    @Binds @IntoSet abstract fun rtcEvents(manager: RtcStreamManager): RoomEventHandler

    // The room's controllers, told of its enter and exit: the messages and FSM first, then the managers.
    @Binds @IntoSet abstract fun messagesControl(manager: LiveMessageManager): RoomController
    @Binds @IntoSet abstract fun fsmControl(manager: FsmManager): RoomController
    @Binds @IntoSet abstract fun groupFsmControl(machine: GroupStateMachine): RoomController
    @Binds @IntoSet abstract fun userStateControl(manager: UserStateManager): RoomController
    @Binds @IntoSet abstract fun userControl(manager: RoomUserManager): RoomController
    /**
     * Entries that ask for an interface, as here and in stageControl, voteControl, surveyControl,
     * gestureControl, envelopeControl and boardControl, go through that interface's binding and
     * pick up its scope.
     */
    @Binds @IntoSet abstract fun classroomStateControl(provider: ClassroomStateProvider): RoomController
    @Binds @IntoSet abstract fun stageControl(listener: StageListener): RoomController
    @Binds @IntoSet abstract fun groupStageControl(manager: SmallGroupApertureManager): RoomController
    @Binds @IntoSet abstract fun voteControl(service: VoteService): RoomController
    @Binds @IntoSet abstract fun surveyControl(manager: SurveyManager): RoomController
    @Binds @IntoSet abstract fun gestureControl(view: GestureView): RoomController
    /**
     * EnvelopeApiService comes from the companion's scoped envelope provider, so the set holds the
     * same EnvelopeManagerImpl that consumers inject.
     */
    @Binds @IntoSet abstract fun envelopeControl(service: EnvelopeApiService): RoomController
    @Binds @IntoSet abstract fun markControl(provider: MarkProvider): RoomController
    @Binds @IntoSet abstract fun ballotControl(controller: BallotController): RoomController
    @Binds @IntoSet abstract fun stopwatchControl(manager: StopwatchManager): RoomController
    @Binds @IntoSet abstract fun boardControl(board: BoardObserver): RoomController

    // The room's state machine messages, and the fields the room and its authorization subscribe to.
    @Binds @IntoMap @StringKey("fsm") abstract fun fsmMessage(decoder: FsmMessageDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("fsm_version") abstract fun fsmVersionMessage(decoder: FsmVersionMessageDecoder): MessageDecoder<*>
    // The user's own state (camera, microphone, ...), which the user state manager subscribes to.
    @Binds @IntoMap @StringKey("user_state") abstract fun userStateMessage(decoder: UserStateMessageDecoder): MessageDecoder<*>
    // The room's chat messages and call-one, which the chat service subscribes to.
    @Binds @IntoMap @StringKey("chat") abstract fun chatMessage(decoder: DefaultChatChannelDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("call_one") abstract fun callOneMessage(decoder: CallOneDecoder): MessageDecoder<*>
    // The group's state and its version, which the group state machine follows
    @Binds @IntoMap @StringKey("group_state") abstract fun groupStateMessage(decoder: GroupStateMessageDecoder): MessageDecoder<*>
    /**
     * This key ends in _seq_id, not _version like fsm_version and user_state_version; map keys are
     * matched as exact strings.
     */
    @Binds @IntoMap @StringKey("group_state_seq_id") abstract fun groupStateVersionMessage(decoder: GroupStateVersionMessageDecoder): MessageDecoder<*>
    /**
     * Sits with the group entries but is the version key of the user_state decoder above.
     */
    @Binds @IntoMap @StringKey("user_state_version") abstract fun userStateVersionMessage(decoder: UserStateVersionMessageDecoder): MessageDecoder<*>
    // The room manager's kick-out, audit and fallback
    @Binds @IntoMap @StringKey("kick_out") abstract fun kickOutMessage(decoder: KickOutInfoDecoder): MessageDecoder<*>
    /**
     * cqc_audit is a message key, while audit_info below is an entry in the separate FieldDecoder
     * map, so keys only have to be unique within each map.
     */
    @Binds @IntoMap @StringKey("cqc_audit") abstract fun auditMessage(decoder: AuditInfoDecoder): MessageDecoder<*>
    /**
     * UserFallbackParser, and GestureBannerHandler further down, join the decoder map on their
     * MessageDecoder type alone.
     */
    @Binds @IntoMap @StringKey("user_fallback") abstract fun fallbackMessage(parser: UserFallbackParser): MessageDecoder<*>
    // The chat's attention and wall
    @Binds @IntoMap @StringKey("attention_student_v2") abstract fun attentionMessage(decoder: Attention2Decoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("wall_chat_list") abstract fun wallChatListMessage(decoder: WallChatListDecoder): MessageDecoder<*>
    // The courseware manager's messages
    @Binds @IntoMap @StringKey("interactive_event") abstract fun interactiveEventMessage(decoder: InteractiveEventDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("interactive_status") abstract fun interactiveStatusMessage(decoder: InteractiveStatusInfoDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("user_window_mode_change") abstract fun windowModeMessage(decoder: UserWindowModeChangeDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("update_equipment") abstract fun updateEquipmentMessage(decoder: UpdateEquipmentTipsDecoder): MessageDecoder<*>
    @Binds @IntoMap @StringKey("upload_page") abstract fun uploadPageMessage(decoder: UploadPageDecoder): MessageDecoder<*>
    // The gesture banner's statistics
    @Binds @IntoMap @StringKey("gesture_statistics") abstract fun gestureStatisticsMessage(decoder: GestureBannerHandler): MessageDecoder<*>
    /**
     * Continues the Map<String, FieldDecoder<*, *>> that stage and link_mic started; with these
     * four entries, this module puts six field keys into it.
     */
    @Binds @IntoMap @StringKey("room") abstract fun roomField(decoder: RoomStatusFieldDecoder): FieldDecoder<*, *>
    @Binds @IntoMap @StringKey("close_info") abstract fun closeInfoField(decoder: CloseInfoFieldDecoder): FieldDecoder<*, *>
    @Binds @IntoMap @StringKey("audit_info") abstract fun auditInfoField(decoder: AuditInfoFieldDecoder): FieldDecoder<*, *>
    @Binds @IntoMap @StringKey("auth_data") abstract fun authDataField(decoder: AuthFsmFieldDecoder): FieldDecoder<*, *>

    companion object {
        // Returns the RoomLogger Kotlin object itself, so every injection gets that single
        // instance without needing a scope.
        @Provides
        fun roomLogger(): RoomLogger = RoomLogger

        /** The managers that take the room id under a bare @Named read it from here. */
        @Provides
        @Named
        fun roomIdUnqualified(@Named("roomId") roomId: String): String = roomId

        /** The live quiz manager: one for the room, built, its injected members set, then started. */
        @Provides
        @ClassroomScope
        fun quiz(
            @Named("roomId") roomId: String,
            stimulate: StimulateSubscriber,
            injector: MembersInjector<QuizViewModel>
        ): QuizRepository = QuizViewModel(roomId, stimulate).also { injector.injectMembers(it); it.init() }

        // Scoped, so EnvelopeManagerImpl is built once per component from the room id, the
        // FsmSubscriber (FsmManager) and the repository.
        @Provides
        @ClassroomScope
        fun envelope(
            @Named("roomId") roomId: String,
            fsm: FsmSubscriber,
            repo: EnvelopeRepositoryImpl
        ): EnvelopeApiService = EnvelopeManagerImpl(roomId, fsm, repo)
    }
}
