/*
 * Declares the Dagger graph for a live classroom. Dagger generates its implementation from
 * LiveCoreModule, LiveRoomModule and the provision methods of a BaseComponent, and each property
 * below hands callers the object the graph provides for that type. A caller builds it through
 * Builder: pass the BaseComponent and every bound value, then call build(). Dagger's generated
 * builder throws IllegalStateException at build() when any of these was not set. Bindings marked
 * with ClassroomScope are created once per built component, so a new component gives a fresh set
 * of those objects, while one component shares them among all its consumers.
 */
package com.edu.classroom.core

import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.ClassroomProfile
import com.edu.classroom.ClassroomStateProvider
import com.edu.classroom.MicFsmManager
import com.edu.classroom.StageEventListener
import com.edu.classroom.StageListener
import com.edu.classroom.UserStreamStore
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.authorize.state.AuthStateProvider
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classvideo.api.ClassVideoMediaState
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.core.di.LiveCoreModule
import com.edu.classroom.core.di.LiveRoomModule
import com.edu.classroom.core.lag.LagMonitor
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.gesture.manager.GestureView
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.private_chat.PrivateChatApi
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.signin.manager.SignManager
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.ballot.BallotController
import com.edu.classroom.tools.grouping.GroupingManager
import com.edu.classroom.tools.handup.manager.HandUpManager
import com.edu.classroom.tools.stopwatch.StopwatchDataSource
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.vote.VoteService
import com.edu.survery.api.manager.SurveyManager
import dagger.BindsInstance
import dagger.Component
import edu.drariza.common.ClientType
import javax.inject.Named

/**
 * Scoped bindings in both modules must use this same scope, or Dagger rejects the graph when it is
 * compiled.
 */
@ClassroomScope
@Component(dependencies = [BaseComponent::class], modules = [LiveCoreModule::class, LiveRoomModule::class])
interface ClassroomComponent2 {

    val profile: ClassroomProfile
    val classroomContext: ClassroomStateProvider
    val dependencies: ClassroomDependencies
    val authorizeManager: AuthStateProvider
    val roomLogger: RoomLogger
    val classroomFacade: ClassroomFacade
    val userStreamStore: UserStreamStore
    val followManager: FollowPresenter
    val privateChatManager: PrivateChatApi
    val lagManager: LagMonitor
    val roomManager: RoomContext
    val session: StageListener
    /** The small-group stage (the group mode and members), for the screens' quiz. */
    val groupStage: StageEventListener
    val messageManager: MessageDispatcher
    val pageManager: PageDataService
    val playbackListenerRegistry: PlaybackListenerRegistry

    val apertureProvider: ApertureProvider
    val micFsmManager: MicFsmManager
    val rtcManager: RtcEngine

    val feedbackManager: FeedbackProvider
    val privateChatRepository: PrivateChatProvider
    val messageFsm: FsmSubscriber
    val messageFsmListener: FsmObservable

    val quizManager: QuizRepository
    val voteManager: VoteService
    val coursewareManager: CoursewareService
    val toolsProvider: MarkProvider
    val handupManager: HandUpManager
    val groupingManager: GroupingManager
    val classVideoManager: ClassVideoViewState
    val classVideoRepository: ClassVideoMediaState
    val classGameManager: ClassGameService

    /**
     * Returns the same Scene instance that was passed to bindScene.
     */
    val scene: Scene

    val imManager: ChatDataController

    val signinManager: SignManager
    val surveyManager: SurveyManager
    val stimulateManager: StimulateSubscriber
    val envelopeManager: EnvelopeApiService

    val boardManager: BoardObserver
    val stopwatchManager: StopwatchDataSource
    val gestureManager: GestureView


    val ballotManager: BallotController

    val messageRepository: MessageHost
    /**
     * Returns the value given to bindClientType.
     */
    val clientType: ClientType

    val asrManager: AsrEngine

    val userManager: UserInfoSource

    /** The room id, for the screens' graphs built on this one. */
    @get:Named("roomId")
    val roomId: String

    /**
     * Every setter returns the builder so calls can be chained; calling a setter twice keeps the
     * last value.
     */
    @Component.Builder
    interface Builder {
        /**
         * Supplies the BaseComponent whose exposed objects this graph may inject; build() fails
         * without it.
         */
        fun setComponentModule(baseComponent: BaseComponent): Builder

        fun build(): ClassroomComponent2

        @BindsInstance
        fun bindScene(scene: Scene): Builder

        @BindsInstance
        fun bindClientType(type: ClientType): Builder

        @BindsInstance
        fun bindRoomId(@Named("roomId") roomId: String): Builder

        @BindsInstance
        fun bindUserId(@Named("userId") userId: String): Builder

        @BindsInstance
        fun bindAppId(@Named("appId") appId: String): Builder

        /** Where the room was entered from; the room's enter request reports it. */
        @BindsInstance
        fun bindSource(@Named("source") source: String): Builder
    }
}
