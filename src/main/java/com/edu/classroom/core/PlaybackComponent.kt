/*
 * Declares the Dagger graph for classroom playback, built from PlaybackCoreModule and a
 * BaseComponent dependency; each property hands out the graph's object of that type. It follows
 * ClassroomComponent2's pattern but also binds a room number, a token and an init time, and it
 * exposes a ClassroomPlayer and a QuizApiService. Builder collects the BaseComponent and all nine
 * bound values before build(), and the generated builder throws IllegalStateException at build()
 * if any is left unset. Objects scoped with ClassroomScope live once per built component.
 */
package com.edu.classroom.core

import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.ClassroomProfile
import com.edu.classroom.ClassroomStateProvider
import com.edu.classroom.MicFsmManager
import com.edu.classroom.StageListener
import com.edu.classroom.UserStreamStore
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.core.di.PlaybackCoreModule
import com.edu.classroom.core.lag.LagMonitor
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.apiservice.QuizApiService
import com.edu.classroom.room.RoomContext
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.signin.manager.SignManager
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.ballot.BallotController
import com.edu.classroom.tools.stopwatch.StopwatchDataSource
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.vote.VoteService
import com.edu.survery.api.manager.SurveyManager
import dagger.BindsInstance
import dagger.Component
import edu.drariza.common.ClientType
import javax.inject.Named

/**
 * Scoped bindings in PlaybackCoreModule must use this same scope, or Dagger rejects the graph.
 */
@ClassroomScope
@Component(dependencies = [BaseComponent::class], modules = [PlaybackCoreModule::class])
interface PlaybackComponent {

    val classroomContext: ClassroomStateProvider
    val dependencies: ClassroomDependencies
    val roomManager: RoomContext
    val userStreamStore: UserStreamStore
    val followManager: FollowPresenter
    val lagManager: LagMonitor
    val profile: ClassroomProfile
    val session: StageListener
    val messageManager: MessageDispatcher
    val messageFsm: FsmSubscriber
    val pageManager: PageDataService
    val playbackListenerRegistry: PlaybackListenerRegistry
    val classVideoManager: ClassVideoViewState
    val classGameManager: ClassGameService
    /**
     * Exposed alongside quizManager, so callers of this graph can reach the quiz API service
     * directly.
     */
    val quizApiService: QuizApiService
    val quizManager: QuizRepository
    val voteManager: VoteService
    val micFsmManager: MicFsmManager
    val rtcManager: RtcEngine
    /**
     * The playback player; ClassroomComponent2 exposes no such property.
     */
    val playbackManager: ClassroomPlayer
    val privateChatRepository: PrivateChatProvider
    val coursewareManager: CoursewareService
    val toolsProvider: MarkProvider
    val scene: Scene
    val apertureProvider: ApertureProvider
    val imManager: ChatDataController
    val asrManager: AsrEngine
    val feedbackManager: FeedbackProvider
    val signinManager: SignManager
    val surveyManager: SurveyManager
    val stimulateManager: StimulateSubscriber
    val ballotManager: BallotController
    val stopwatchManager: StopwatchDataSource
    val messageRepository: MessageHost
    val boardManager: BoardObserver
    val userManager: UserInfoSource
    val envelopeManager: EnvelopeApiService

    @Component.Builder
    interface Builder {
        /**
         * Provides the BaseComponent whose exposed objects this graph may inject; build() fails
         * without it.
         */
        fun setComponentModule(baseComponent: BaseComponent): Builder
        fun build(): PlaybackComponent

        @BindsInstance
        fun bindRoomNumber(@Named("roomNum") roomNum: Long): Builder

        @BindsInstance
        fun bindScene(scene: Scene): Builder

        @BindsInstance
        fun bindClientType(type: ClientType): Builder

        @BindsInstance
        fun bindUserId(@Named("userId") userId: String): Builder

        @BindsInstance
        fun bindAppId(@Named("appId") appId: String): Builder

        @BindsInstance
        fun bindRoomId(@Named("roomId") roomId: String): Builder

        @BindsInstance
        fun bindToken(@Named("token") token: String): Builder

        @BindsInstance
        fun bindSource(@Named("source") source: String): Builder

        @BindsInstance
        fun bindInitTime(@Named("initTime") initTime: Long): Builder
    }
}
