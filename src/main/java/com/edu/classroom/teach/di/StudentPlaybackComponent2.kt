/*
 * Declares the Dagger component that builds the object graph for the student playback screen. It
 * merges many feature injector interfaces, so one component instance can inject the fragment and
 * its feature parts. It draws provisions from two parent components and its own module. The
 * builder must receive both parent components and every bound instance before build(); Dagger's
 * generated build() throws IllegalStateException if a required one is missing. After building, the
 * component is used to inject the playback fragment.
 */
package com.edu.classroom.teach.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.envelope.playback.PlaybackComponent
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.di.HasStudentChatBuilder
import com.edu.classroom.im.ui.di.HasStudentChatWallBuilder
import com.edu.classroom.pk.ui.injector.PKFragmentInjector
import com.edu.classroom.quiz.ui.di.PlaybackInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.signin.injection.PlaybackSignInInjector
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.survey.ui.injection.PlaybackSurveyInjector
import com.edu.classroom.teach.StudentPlaybackFragment
import com.edu.classroom.teach.component.mask.trisplit.di.PlaybackMaskComponent
import com.edu.classroom.teach.component.rate.di.RateFragmentComponent
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherHighCameraFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector
import com.edu.classroom.vote.ui.di.VoteComponent
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

/**
 * Bindings in this graph that carry this scope are created at most once per component instance, so
 * building a new component yields fresh copies.
 */
@ClassroomUiScope
@Component(
    dependencies = [BaseComponent::class, com.edu.classroom.core.PlaybackComponent::class],
    modules = [StudentPlaybackModule::class]
)
/**
 * Each extended interface adds its own inject or provision methods, and Dagger must satisfy all of
 * them from this graph. The envelope PlaybackComponent is extended here, while the core
 * PlaybackComponent is only a dependency. The two share a simple name, which is why the core one
 * is always written fully qualified.
 */
interface StudentPlaybackComponent2 : ClassGameInjector,
    CoursewareVideoInjector,
    CourseWareFragmentInjector,
    PlaybackComponent,
    TriFeedbackFragmentInjector,
    AudioFollowFragmentInjector,
    HasStudentChatBuilder,
    HasStudentChatWallBuilder,
    PKFragmentInjector,
    PlaybackInteractiveQuizInjector,
    QuizStaticFragmentInjector,
    PlaybackSignInInjector,
    GoldAnimFragmentInjector,
    CompeteMicComponentProvider,
    PlaybackSurveyInjector,
    PlaybackMaskComponent,
    RateFragmentComponent,
    TeacherBigRtcFragmentInjector,
    TeacherHighCameraFragmentInjector,
    TeacherRtcFragmentInjector,
    TrisplitGroupFragmentInjector,
    PlaybackStopwatchInjector,
    VoteComponent{

    fun inject(studentPlaybackFragment: StudentPlaybackFragment)

    /**
     * Dagger generates the implementation. Each setter returns the builder so calls can be
     * chained, and their order does not matter.
     */
    @Component.Builder
    interface Builder {
        // Fails if any dependency or bound instance below was never set.
        fun build(): StudentPlaybackComponent2

        // Not @BindsInstance: these supply the component dependencies whose exposed provisions
        // become available to the graph.
        fun dependencies(module: BaseComponent): Builder

        // Dagger matches this by parameter type, not by method name. The fully qualified type
        // keeps it from being confused with the envelope PlaybackComponent the interface extends.
        fun parent(module: com.edu.classroom.core.PlaybackComponent): Builder

        // The String bindings differ only by their @Named qualifier, and injection sites must use
        // the same name to receive the right one.
        @BindsInstance
        fun roomId(@Named("roomId") roomId: String): Builder

        // Like roomId, this is a plain String that can only be injected with the matching
        // qualifier.
        @BindsInstance
        fun source(@Named("source") source: String): Builder

        // A site asking for a String with the roomId or source qualifier will not receive this
        // value, and vice versa.
        @BindsInstance
        fun token(@Named("token") token: String): Builder

        // Because this parameter carries a qualifier, an unqualified ClassroomType request in the
        // graph does not receive this instance. Injection sites must repeat the same @Named value.
        @BindsInstance
        fun classroomType(@Named("") classroomType: ClassroomType): Builder

        // Bound without a qualifier, so any unqualified Bundle request in this graph gets the
        // app log's common bundle.
        @BindsInstance
        fun appLogCommonBundle(bundle: Bundle): Builder
    }

}
