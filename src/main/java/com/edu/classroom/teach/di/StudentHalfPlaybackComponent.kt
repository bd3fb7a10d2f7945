/*
 * Dagger component graph that injects StudentHalfPlaybackFragment, which ClassroomFragmentMatcher
 * returns for Half in the Playback scene. Two different types named PlaybackComponent meet here.
 * The imported one from the envelope package is a supertype exposing its injections, while the
 * core one, written fully qualified, is the dependency. StudentPlaybackModule and
 * StudentHalfPlaybackModule both feed the graph, and all Builder setters must be called before
 * build().
 */
package com.edu.classroom.teach.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classgame.ui.inject.HalfClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.courseware.ui.injection.HalfCourseWareFragmentInjector
import com.edu.classroom.envelope.playback.PlaybackComponent
import com.edu.classroom.follow.ui.half.di.HalfAudioFollowFragmentInjector
import com.edu.classroom.im.ui.half.di.HalfStudentChatInjector
import com.edu.classroom.quiz.ui.di.PlaybackInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.di.HalfQuizStaticFragmentInjector
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.signin.injection.PlaybackSignInInjector
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.student.mic.CompeteMicHalfComponentProvider
import com.edu.classroom.teach.StudentHalfPlaybackFragment
import com.edu.classroom.teach.component.mask.half.di.EVHalfPlaybackMaskComponent
import com.edu.classroom.teach.component.rate.di.RateFragmentComponent
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.tools.ballot.di.BallotFragmentInjector
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

/**
 * The core PlaybackComponent must stay fully qualified, because the short name in this file means
 * the envelope type.
 */
@ClassroomUiScope
@Component(
    dependencies = [BaseComponent::class, com.edu.classroom.core.PlaybackComponent::class],
    modules = [StudentPlaybackModule::class, StudentHalfPlaybackModule::class]
)
/**
 * Both LiveSignInInjector and PlaybackSignInInjector are inherited, so this playback graph offers
 * both sign-in injection paths.
 */
interface StudentHalfPlaybackComponent :
    HalfClassGameInjector,
    CoursewareVideoInjector,
    HalfCourseWareFragmentInjector,
    PlaybackComponent,
    HalfAudioFollowFragmentInjector,
    HalfStudentChatInjector,
    PlaybackInteractiveQuizInjector,
    HalfQuizStaticFragmentInjector,
    LiveSignInInjector,
    PlaybackSignInInjector,
    GoldAnimFragmentInjector,
    CompeteMicHalfComponentProvider,
    EVHalfPlaybackMaskComponent,
    RateFragmentComponent,
    TeacherRtcFragmentInjector,
    BallotFragmentInjector {

    fun inject(fragment: StudentHalfPlaybackFragment)

    @Component.Builder
    interface Builder {

        fun build(): StudentHalfPlaybackComponent

        fun baseComponent(baseComponent: BaseComponent): Builder

        // Takes the core PlaybackComponent, the dependency declared in @Component, not the
        // envelope supertype.
        fun coreComponent(playbackComponent: com.edu.classroom.core.PlaybackComponent): Builder

        // The String bindings are told apart only by @Named.
        @BindsInstance
        fun roomId(@Named("roomId") roomId: String): Builder

        @BindsInstance
        fun source(@Named("source") source: String): Builder

        @BindsInstance
        fun token(@Named("token") token: String): Builder

        // ClassroomType carries a @Named qualifier, so only injection sites using the same
        // qualifier receive this value.
        @BindsInstance
        fun classroomType(@Named("") classroomType: ClassroomType): Builder

        @BindsInstance
        fun appLogCommonBundle(bundle: Bundle): Builder
    }
}
