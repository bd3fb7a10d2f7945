/*
 * Dagger component graph that injects StudentHalfLiveFragment, which ClassroomFragmentMatcher
 * returns for the Half classroom type in the Live scene. It draws on BaseComponent and
 * ClassroomComponent2 and installs HalfChatModule next to TeachUiModule; it is the only graph here
 * that adds a module beside TeachUiModule. Most supertypes are Half-specific injectors, alongside
 * envelope, quiz, sign-in, mic and ballot ones, so one graph serves the child fragments of the
 * Half live screen. build() throws IllegalStateException if any dependency or bound instance is
 * left unset.
 */
package com.edu.classroom.teach.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classgame.ui.inject.HalfClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.core.ClassroomComponent2
import com.edu.classroom.courseware.ui.injection.HalfCourseWareFragmentInjector
import com.edu.classroom.envelope.batter.di.BatterEnvelopeComponent
import com.edu.classroom.envelope.fix.injection.FixEnvelopeComponent
import com.edu.classroom.feedback.ui.HalfFeedbackFragmentInjector
import com.edu.classroom.follow.ui.half.di.HalfAudioFollowFragmentInjector
import com.edu.classroom.im.ui.half.di.HalfChatModule
import com.edu.classroom.im.ui.half.di.HalfStudentChatInjector
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.di.HalfQuizStaticFragmentInjector
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.half.injection.HalfGoldRankComponent
import com.edu.classroom.student.mic.CompeteMicHalfComponentProvider
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.mic.UserQualityComponent
import com.edu.classroom.teach.StudentHalfLiveFragment
import com.edu.classroom.teach.component.mask.half.di.EVHalfLiveMaskComponent
import com.edu.classroom.teacher.inject.HalfLiveTeacherRtcFragmentInjector
import com.edu.classroom.tools.ballot.di.BallotFragmentInjector
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

/**
 * ClassroomUiScope bindings are shared within one built graph and created again for the next.
 */
@ClassroomUiScope
@Component(dependencies = [BaseComponent::class, ClassroomComponent2::class], modules = [TeachUiModule::class, HalfChatModule::class])
interface StudentHalfLiveComponent :
    HalfClassGameInjector,
    CoursewareVideoInjector,
    HalfCourseWareFragmentInjector,
    BatterEnvelopeComponent,
    FixEnvelopeComponent,
    HalfFeedbackFragmentInjector,
    HalfAudioFollowFragmentInjector,
    HalfStudentChatInjector,
    LiveInteractiveQuizInjector,
    HalfQuizStaticFragmentInjector,
    LiveSignInInjector,
    GoldAnimFragmentInjector,
    HalfGoldRankComponent,
    CompeteMicHalfComponentProvider,
    SpeechMicComponent,
    UserQualityComponent,
    EVHalfLiveMaskComponent,
    HalfLiveTeacherRtcFragmentInjector,
    BallotFragmentInjector {
    /**
     * Members injection only; the fragment itself comes from ClassroomFragmentMatcher.
     */
    fun inject(fragment: StudentHalfLiveFragment)

    @Component.Builder
    interface Builder {

        fun build(): StudentHalfLiveComponent

        // Despite its name, this provides the BaseComponent dependency.
        fun bindClassroomModule(baseComponent: BaseComponent): Builder

        // Live graph, so it depends on ClassroomComponent2.
        fun bindCoreModule(liveClassroomComponent: ClassroomComponent2): Builder

        // ClassroomType is qualified, so injection sites must repeat this @Named to receive it.
        @BindsInstance
        fun bindClassroomType(@Named("") classroomType: ClassroomType): Builder

        // The Bundle binding has no qualifier, so the graph may hold only this one Bundle.
        @BindsInstance
        fun bindBundle(bundle: Bundle): Builder

        // The three String bindings share one type and differ only by their @Named value.
        @BindsInstance
        fun bindFragmentTag(@Named("fragmentTag") fragmentTag: String): Builder

        @BindsInstance
        fun bindVendorName(@Named("vendorName") vendorName: String): Builder

        @BindsInstance
        fun bindBiz(@Named("biz") biz: String): Builder
    }
}
