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
 * Dagger component for the student playback screen, scoped to ClassroomUiScope. The core
 * PlaybackComponent is written fully qualified because the simple name PlaybackComponent already
 * refers to the envelope playback interface this component extends.
 */
@ClassroomUiScope
@Component(dependencies = [BaseComponent::class, com.edu.classroom.core.PlaybackComponent::class])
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

    fun inject7(studentPlaybackFragment: StudentPlaybackFragment)

    /**
     * Dagger's generated build() throws IllegalStateException if any setter below was not called,
     * so every instance and both dependency components must be supplied first.
     */
    @Component.Builder
    interface Builder {
        fun build(): StudentPlaybackComponent2

        // Bound without a qualifier, so any unqualified Bundle request in this graph gets these
        // arguments; a second Bundle binding would need its own qualifier.
        @BindsInstance
        fun bindArguments(arguments: Bundle) : Builder

        @BindsInstance
        fun bindClassroomType(@Named("classroom_type") classroomType: ClassroomType) : Builder

        // Not @BindsInstance: this supplies a component dependency whose exposed provisions become
        // available to the graph.
        fun bindBaseModule(module: BaseComponent) : Builder

        fun bindCoreModule(module: com.edu.classroom.core.PlaybackComponent) : Builder

        // The three String bindings differ only by their @Named qualifier, and injection sites
        // must use the same name to receive the right id.
        @BindsInstance
        fun bindRoomId(@Named("room_id") roomId: String) : Builder

        @BindsInstance
        fun bindCourseId(@Named("course_id") courseId: String) : Builder

        @BindsInstance
        fun bindUserId(@Named("user_id") userId: String) : Builder
    }

}
