/*
 * Dagger component graph that injects StudentLiveFragment, which ClassroomFragmentMatcher returns
 * for TriSplit in the Live scene. It depends on BaseComponent and ClassroomComponent2 and installs
 * TeachUiModule; its Builder adds the classroom type, a Bundle and three named Strings. It has the
 * widest set of supertypes in this package, covering courseware, envelope, chat, PK, quiz,
 * sign-in, mic, survey, mask, teacher video, ballot, stopwatch and vote injectors. That lets one
 * graph serve all child fragments of the TriSplit live screen. build() fails with
 * IllegalStateException until every setter has been called.
 */
package com.edu.classroom.teach.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.core.ClassroomComponent2
import com.edu.classroom.courseware.ui.injection.AIGroupCourseWareFragmentInjector
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.envelope.batter.di.BatterEnvelopeComponent
import com.edu.classroom.envelope.fix.injection.FixEnvelopeComponent
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.gesture.injection.GestureInjector
import com.edu.classroom.im.ui.di.HasStudentChatBuilder
import com.edu.classroom.im.ui.di.HasStudentChatWallBuilder
import com.edu.classroom.pk.ui.injector.PKFragmentInjector
import com.edu.classroom.pk.ui.injector.PkMvpFragmentInjector
import com.edu.classroom.pk.ui.injector.PkRoundListFragmentInjector
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.signin.injection.PhotoSignInInjector
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankComponent
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.mic.UserQualityComponent
import com.edu.classroom.survey.ui.injection.LiveSurveyInjector
import com.edu.classroom.teach.StudentLiveFragment
import com.edu.classroom.teach.component.mask.trisplit.di.LiveMaskComponent
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherHighCameraFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.tools.ballot.di.BallotFragmentInjector
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.stopwatch.live.injection.LiveStopwatchFragmentInjector
import com.edu.classroom.vote.ui.di.VoteComponent
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

/**
 * ClassroomUiScope bindings are created once per built graph, so a StudentLiveFragment injected
 * from a new component gets fresh copies.
 */
@ClassroomUiScope
@Component(dependencies = [BaseComponent::class, ClassroomComponent2::class], modules = [TeachUiModule::class])
interface StudentLiveComponent :
    ClassGameInjector,
    CoursewareVideoInjector,
    AIGroupCourseWareFragmentInjector,
    CourseWareFragmentInjector,
    BatterEnvelopeComponent,
    FixEnvelopeComponent,
    TriFeedbackFragmentInjector,
    AudioFollowFragmentInjector,
    GestureInjector,
    HasStudentChatBuilder,
    HasStudentChatWallBuilder,
    PKFragmentInjector,
    PkMvpFragmentInjector,
    PkRoundListFragmentInjector,
    LiveInteractiveQuizInjector,
    QuizStaticFragmentInjector,
    LiveSignInInjector,
    PhotoSignInInjector,
    GoldAnimFragmentInjector,
    TrisplitGoldRankComponent,
    CompeteMicComponentProvider,
    SpeechMicComponent,
    UserQualityComponent,
    LiveSurveyInjector,
    LiveMaskComponent,
    TeacherBigRtcFragmentInjector,
    TeacherHighCameraFragmentInjector,
    TeacherRtcFragmentInjector,
    BallotFragmentInjector,
    TrisplitGroupFragmentInjector,
    LiveStopwatchFragmentInjector,
    VoteComponent {
    /**
     * Members injection only: Dagger fills the fragment's fields, while ClassroomFragmentMatcher
     * constructs it.
     */
    fun inject(fragment: StudentLiveFragment)

    /**
     * Setter names match the companion live, half live and AI-record builders, apart from the core
     * component's type, so code building those graphs can follow the same call sequence.
     */
    @Component.Builder
    interface Builder {

        fun build(): StudentLiveComponent

        // Supplies the BaseComponent dependency despite its name.
        fun bindClassroomModule(baseComponent: BaseComponent): Builder

        // Live graph, so it takes ClassroomComponent2. The AI-record graph takes
        // ClassroomComponent and the playback graphs take PlaybackComponent.
        fun bindCoreModule(liveClassroomComponent: ClassroomComponent2): Builder

        // Only injection sites that repeat this @Named qualifier receive the ClassroomType.
        @BindsInstance
        fun bindClassroomType(@Named("") classroomType: ClassroomType): Builder

        // Unqualified Bundle binding; adding another Bundle binding to this graph would be a
        // duplicate-binding error.
        @BindsInstance
        fun bindBundle(bundle: Bundle): Builder

        // fragmentTag, vendorName and biz are Strings kept apart only by @Named, so renaming one
        // without its consumers leaves a missing binding that fails the build.
        @BindsInstance
        fun bindFragmentTag(@Named("fragmentTag") fragmentTag: String): Builder

        @BindsInstance
        fun bindVendorName(@Named("vendorName") vendorName: String): Builder

        @BindsInstance
        fun bindBiz(@Named("biz") biz: String): Builder
    }
}
