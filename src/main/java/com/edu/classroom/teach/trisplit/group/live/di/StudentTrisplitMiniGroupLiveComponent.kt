/*
 * Declares the Dagger component that injects the student live mini-group classroom fragment and
 * the feature fragments it hosts. It draws on BaseComponent and ClassroomComponent2 as component
 * dependencies and on TeachUiModule for its own bindings. It also uses four values bound at build
 * time: the argument Bundle, the ClassroomType, and the user and lesson id strings. Each inherited
 * injector interface adds its methods to this component, so Dagger must be able to satisfy all of
 * them from these sources. Every builder setter must be called before build(), and inject() only
 * after that.
 */
package com.edu.classroom.teach.trisplit.group.live.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.core.ClassroomComponent2
import com.edu.classroom.courseware.ui.injection.GroupCourseWareFragmentInjector
import com.edu.classroom.envelope.batter.di.BatterEnvelopeComponent
import com.edu.classroom.envelope.fix.injection.FixEnvelopeComponent
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.group.di.GroupChatToolsBarInjector
import com.edu.classroom.im.ui.group.di.GroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.group.di.LiveGroupStudentChatFragmentInjector
import com.edu.classroom.pk.ui.injector.TrioPKSettleFragmentInjector
import com.edu.classroom.pk.ui.trisplit.minigroup.injector.TrisplitMiniGroupPKFragmentInjector
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.api.GroupGoldAnimFragmentInjector
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.mic.UserQualityComponent
import com.edu.classroom.survey.ui.injection.LiveSurveyInjector
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupLiveMaskFragmentInjector
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveFragment
import com.edu.classroom.teach.di.TeachUiModule
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.grouping.ui.GroupingFragmentInjector
import com.edu.classroom.tools.stopwatch.live.injection.LiveStopwatchFragmentInjector
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

/**
 * A binding marked with ClassroomUiScope is created once per built component, so each component
 * instance holds its own copies.
 */
@ClassroomUiScope
@Component(dependencies = [BaseComponent::class, ClassroomComponent2::class], modules = [TeachUiModule::class])
interface StudentTrisplitMiniGroupLiveComponent : ClassGameInjector, CoursewareVideoInjector,
    GroupCourseWareFragmentInjector, BatterEnvelopeComponent,
    FixEnvelopeComponent, TriFeedbackFragmentInjector, AudioFollowFragmentInjector,
    GroupStudentChatFragmentInjector, GroupChatToolsBarInjector,
    LiveGroupStudentChatFragmentInjector, TrioPKSettleFragmentInjector,
    TrisplitMiniGroupPKFragmentInjector, LiveInteractiveQuizInjector, QuizStaticFragmentInjector,
    GoldAnimFragmentInjector, GroupGoldAnimFragmentInjector,
    CompeteMicComponentProvider, SpeechMicComponent, UserQualityComponent, LiveSurveyInjector,
    EVTrisplitMiniGroupLiveMaskFragmentInjector, GroupTeacherRtcFragmentInjector,
    TrisplitGroupFragmentInjector, GroupingFragmentInjector, LiveStopwatchFragmentInjector {

    fun inject(fragment: StudentTrisplitMiniGroupLiveFragment)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setBundle(bundle: Bundle): Builder

        @BindsInstance
        fun setClassroomType(@Named("") classroomType: ClassroomType): Builder

        // Unlike the @BindsInstance setters, this passes a whole component whose provision methods
        // become available here as dependencies.
        fun setBaseComponent(baseComponent: BaseComponent): Builder

        fun setCoreComponent(coreComponent: ClassroomComponent2): Builder

        // userId and lessonId are both plain Strings told apart only by their @Named qualifiers,
        // so an injection site must use the same name to receive the right one.
        @BindsInstance
        fun setUserId(@Named("userId") userId: String): Builder

        @BindsInstance
        fun setLessonId(@Named("lessonId") lessonId: String): Builder

        // Dagger's generated builder throws IllegalStateException here if any setter above was not
        // called.
        fun build(): StudentTrisplitMiniGroupLiveComponent
    }
}
