/*
 * Dagger component graph that injects StudentAIRecordFragment, the fragment
 * ClassroomFragmentMatcher returns for TriSplit in the Record scene. It is built from
 * BaseComponent, ClassroomComponent and TeachUiModule, and its Builder adds runtime values as
 * bound instances. build() fails with IllegalStateException unless every dependency and instance
 * setter has been called. Extending the listed injector and component interfaces lets this one
 * graph also serve the child fragments of that screen.
 */
package com.edu.classroom.teach.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.core.ClassroomComponent
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.di.HasStudentChatBuilder
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankComponent
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.survey.ui.injection.LiveSurveyInjector
import com.edu.classroom.teach.StudentAIRecordFragment
import com.edu.classroom.teach.component.mask.di.AIRecordMaskComponent
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherHighCameraFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.vote.ui.di.VoteComponent
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

/**
 * Bindings scoped with ClassroomUiScope are created once per built component, so each new graph
 * gets fresh copies.
 */
@ClassroomUiScope
@Component(dependencies = [BaseComponent::class, ClassroomComponent::class], modules = [TeachUiModule::class])
 interface StudentAIRecordComponent:
    ClassGameInjector,
    CoursewareVideoInjector,
    CourseWareFragmentInjector,
    TriFeedbackFragmentInjector,
    AudioFollowFragmentInjector,
    HasStudentChatBuilder,
    LiveInteractiveQuizInjector,
    QuizStaticFragmentInjector,
    LiveSignInInjector,
    GoldAnimFragmentInjector,
    TrisplitGoldRankComponent,
    CompeteMicComponentProvider,
    SpeechMicComponent,
    LiveSurveyInjector,
    AIRecordMaskComponent,
    TeacherBigRtcFragmentInjector,
    TeacherHighCameraFragmentInjector,
    TeacherRtcFragmentInjector,
    VoteComponent {
    fun inject(fragment: StudentAIRecordFragment)

    @Component.Builder
    interface Builder {

        fun build(): StudentAIRecordComponent

        // Despite its name, this supplies the BaseComponent dependency, not a module.
        fun bindClassroomModule(baseComponent: BaseComponent): Builder

        // Takes ClassroomComponent, unlike the live graphs in this package, which take
        // ClassroomComponent2.
        fun bindCoreModule(classroomComponent: ClassroomComponent): Builder

        // Consumers must ask for ClassroomType with this same @Named qualifier; an unqualified
        // request will not match it.
        @BindsInstance
        fun bindClassroomType(@Named("") classroomType: ClassroomType): Builder

        @BindsInstance
        fun bindBundle(bundle: Bundle): Builder

        // The three String bindings differ only by @Named, so swapping a name silently swaps the
        // values injected.
        @BindsInstance
        fun bindFragmentTag(@Named("fragmentTag") fragmentTag: String): Builder

        @BindsInstance
        fun bindVendorName(@Named("vendorName") vendorName: String): Builder

        @BindsInstance
        fun bindBiz(@Named("biz") biz: String): Builder
    }
}
