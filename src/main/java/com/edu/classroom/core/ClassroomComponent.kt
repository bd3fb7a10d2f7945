/*
 * Declares the Dagger component for a classroom session. The Builder binds the scene, room id, app
 * id, user id, token, client type and entry source, and takes the BaseComponent this graph depends
 * on. build then produces a ClassroomComponent whose getters hand out the managers, APIs and
 * stores built by LiveCoreModule and AiRecordCoreModule. Callers must call every setter before
 * build, then read objects through the getters; objects under ClassroomScope are shared for the
 * life of one component instance.
 */
package com.edu.classroom.core

import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomStateProvider
import com.edu.classroom.MicFsmManager
import com.edu.classroom.NetOperator
import com.edu.classroom.StageEventListener
import com.edu.classroom.UserStreamStore
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.authorize.state.AuthStateProvider
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classvideo.api.ClassVideoMediaState
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.core.di.AiRecordCoreModule
import com.edu.classroom.core.di.LiveCoreModule
import com.edu.classroom.core.lag.LagMonitor
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.gesture.manager.GestureView
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.RoomContext
import com.edu.classroom.signin.manager.SignManager
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.vote.VoteService
import com.edu.survery.api.manager.SurveyManager
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.StageListener
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.private_chat.PrivateChatApi
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.tools.ballot.BallotController
import com.edu.classroom.tools.grouping.GroupingManager
import com.edu.classroom.tools.handup.manager.HandUpManager
import com.edu.classroom.tools.stopwatch.StopwatchDataSource
import dagger.BindsInstance
import dagger.Component
import edu.drariza.common.ClientType
import javax.inject.Named

/**
 * Dagger graph for an AI recorded lesson: a live room whose teacher is a recorded video played on
 * the playback's player.
 */
@ClassroomScope
@Component(dependencies = [BaseComponent::class], modules = [LiveCoreModule::class, AiRecordCoreModule::class])
interface ClassroomComponent {


    /**
     * Dagger generates this builder. Each BindsInstance setter puts its argument into the graph as
     * is, and build fails with IllegalStateException if a required setter was skipped.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setScene(scene: Scene): Builder

        /**
         * roomId, userId, token and source are all Strings, so each needs its own Named qualifier;
         * without them Dagger would see duplicate String bindings and refuse to compile the graph.
         */
        @BindsInstance
        fun setRoomId(@Named("roomId") roomId: String): Builder

        /**
         * The qualifier is needed because injection points ask for Named("appId") rather than a
         * bare Long.
         */
        @BindsInstance
        fun setAppId(@Named("appId") appId: Long): Builder

        @BindsInstance
        fun setUserId(@Named("userId") userId: String): Builder

        @BindsInstance
        fun setToken(@Named("token") token: String): Builder

        @BindsInstance
        fun setClientType(clientType: ClientType): Builder

        /** Where the room was entered from; the room's enter request reports it. */
        @BindsInstance
        fun setSource(@Named("source") source: String): Builder

        /**
         * Has no BindsInstance because BaseComponent is a component dependency: its provision
         * methods become bindings inside this graph, so it must be supplied before build.
         */
        fun setBaseComponent(baseComponent: BaseComponent): Builder

        fun build(): ClassroomComponent

    }

    /**
     * Each provision method below returns whatever the modules or bound instances provide for that
     * type. Calling the same getter twice gives the same object only where the binding is
     * ClassroomScope.
     */
    fun getPlaybackManager():ClassroomPlayer


    fun getMessageFsm():FsmObservable
    fun getAuthorizeManager():AuthStateProvider
    fun getGroupStage():StageEventListener
    fun getGestureManager():GestureView
    fun getPrivateChat():PrivateChatProvider
    fun getLagMonitor():LagMonitor
    fun getRoomManager():RoomContext
    fun getPageApi():PageDataService
    fun getQuizApi():QuizRepository
    fun getCoursewareApi():CoursewareService
    fun getClassVideoApi():ClassVideoViewState
    fun getClassVideoPlayer():ClassVideoMediaState
    fun getClassGameApi():ClassGameService
    fun getSignInManager():SignManager
    fun getBoardManager():BoardObserver

    fun getImApi():ChatDataController
    fun getStimulateManager():StimulateSubscriber

    fun getUserApi():UserInfoSource
    fun getApertureProvider():ApertureProvider
    fun getUserStreamStore():UserStreamStore

     fun getMicFsmManager():MicFsmManager
     fun getNetOperator():NetOperator

    fun getSystemState():ClassroomStateProvider
    fun getFollowManager():FollowPresenter

    fun getPlaybackListenerRegistry():PlaybackListenerRegistry
    fun getFeedbackApi():FeedbackProvider

    fun getVoteManager():VoteService

    fun getAsrManager(): AsrEngine

    fun getToolsProvider(): MarkProvider


    /**
     * Returns the Scene passed to setScene.
     */
    fun getScene(): Scene

    fun getSurveyApi(): SurveyManager

    // What the live graph (ClassroomComponent2) hands its screens' graphs too.
    fun getDependencies(): ClassroomDependencies
    /**
     * The getters from here to getMessageRepository expose the room's logger, facade, RTC engine,
     * message routing and tool managers, so graphs built on this one can reach the same instances.
     */
    fun getRoomLogger(): RoomLogger
    fun getClassroomFacade(): ClassroomFacade
    fun getPrivateChatManager(): PrivateChatApi
    fun getSession(): StageListener
    fun getMessageManager(): MessageDispatcher
    fun getRtcManager(): RtcEngine
    fun getMessageFsmSubscriber(): FsmSubscriber
    fun getHandupManager(): HandUpManager
    fun getGroupingManager(): GroupingManager
    fun getEnvelopeManager(): EnvelopeApiService
    fun getStopwatchManager(): StopwatchDataSource
    fun getBallotManager(): BallotController
    fun getMessageRepository(): MessageHost
    /**
     * Returns the ClientType passed to setClientType.
     */
    fun getClientType(): ClientType

    /** The room id, for the screen's graph built on this one. */
    @Named("roomId")
    fun getRoomId(): String

}
