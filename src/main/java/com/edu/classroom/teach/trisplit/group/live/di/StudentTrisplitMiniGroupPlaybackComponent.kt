/*
 * Declares the Dagger component for the student playback mini-group classroom fragment and its
 * feature fragments, built on PlaybackComponent and StudentPlaybackModule. The builder binds the
 * room id, source and token strings, the ClassroomType and the argument Bundle, and takes
 * BaseComponent and PlaybackComponent as dependencies. All of these must be set before build(),
 * after which inject() fills the fragment.
 */
package com.edu.classroom.teach.trisplit.group.live.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.core.PlaybackComponent
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.group.di.PlaybackGroupStudentChatFragmentInjector
import com.edu.classroom.quiz.ui.di.PlaybackInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.signin.injection.PlaybackSignInInjector
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.survey.ui.injection.PlaybackSurveyInjector
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupPlaybackMaskFragmentInjector
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupPlaybackFragment
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector
import com.edu.classroom.teach.di.StudentPlaybackModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

@ClassroomUiScope
@Component(
    dependencies = [BaseComponent::class, PlaybackComponent::class],
    modules = [StudentPlaybackModule::class]
)
/**
 * The envelope PlaybackComponent is written with its full package name because the imported name
 * PlaybackComponent already refers to the core component used as a dependency.
 */
interface StudentTrisplitMiniGroupPlaybackComponent : ClassGameInjector, CoursewareVideoInjector,
    CourseWareFragmentInjector, com.edu.classroom.envelope.playback.PlaybackComponent,
    AudioFollowFragmentInjector, PlaybackGroupStudentChatFragmentInjector,
    PlaybackInteractiveQuizInjector, QuizStaticFragmentInjector, PlaybackSignInInjector,
    GoldAnimFragmentInjector,
    CompeteMicComponentProvider, SpeechMicComponent, PlaybackSurveyInjector,
    EVTrisplitMiniGroupPlaybackMaskFragmentInjector, GroupTeacherRtcFragmentInjector,
    TeacherRtcFragmentInjector, TrisplitGroupFragmentInjector, PlaybackStopwatchInjector {

    fun inject(fragment: StudentTrisplitMiniGroupPlaybackFragment)

    @Component.Builder
    interface Builder {
        // The core playback component is passed whole as a dependency, not bound as an instance,
        // so its exposed bindings feed this component.
        fun playbackComponent(coreComponent: PlaybackComponent): Builder

        fun baseComponent(baseComponent: BaseComponent): Builder

        // The String ids are told apart only by these @Named qualifiers.
        @BindsInstance
        fun roomId(@Named("roomId") roomId: String): Builder

        @BindsInstance
        fun source(@Named("source") source: String): Builder

        @BindsInstance
        fun token(@Named("token") token: String): Builder

        @BindsInstance
        fun classroomType(@Named("") classroomType: ClassroomType): Builder

        @BindsInstance
        fun bundle(bundle: Bundle): Builder

        // Dagger's generated builder throws IllegalStateException if any of the setters above was
        // skipped.
        fun build(): StudentTrisplitMiniGroupPlaybackComponent
    }
}
