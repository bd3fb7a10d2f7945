/*
 * Dagger component graph for StudentCompanionLiveFragment, which ClassroomFragmentMatcher returns
 * for the Accompany classroom type in the Live scene. It combines BaseComponent,
 * ClassroomComponent2 and TeachUiModule with runtime values from the Builder. Its supertypes let
 * the same graph inject the group courseware, chat, stage, teacher video and tool fragments the
 * screen hosts. All five bound instances and both dependency components must be set before
 * build(), or the generated builder throws IllegalStateException.
 */
package com.edu.classroom.teach.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.core.ClassroomComponent2
import com.edu.classroom.courseware.ui.injection.AIGroupCourseWareFragmentInjector
import com.edu.classroom.courseware.ui.injection.GroupCourseWareFragmentInjector
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.im.ui.study.injector.ChatFragmentInjector
import com.edu.classroom.im.ui.study.injector.FloatFragmentInjector
import com.edu.classroom.private_chat.live.LivePrivateChatInjector
import com.edu.classroom.stimulate.common.api.GroupGoldAnimFragmentInjector
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.stage.item.StageFragmentInjector
import com.edu.classroom.student.stage.item.StageOnScreenFragmentInjector
import com.edu.classroom.teach.StudentCompanionLiveFragment
import com.edu.classroom.teach.component.mask.trisplit.di.CompanionLiveMaskComponent
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.stopwatch.live.injection.LiveStopwatchFragmentInjector
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

/**
 * [com.edu.classroom.teach.StudentCompanionLiveFragment] Component
 */
@ClassroomUiScope
@Component(dependencies = [BaseComponent::class, ClassroomComponent2::class], modules = [TeachUiModule::class])
interface StudentCompanionLiveComponent :
    CoursewareVideoInjector,
    AIGroupCourseWareFragmentInjector,
    GroupCourseWareFragmentInjector,
    TriFeedbackFragmentInjector,
    FloatFragmentInjector,
    ChatFragmentInjector,
    LivePrivateChatInjector,
    GroupGoldAnimFragmentInjector,
    SpeechMicComponent,
    StageFragmentInjector,
    StageOnScreenFragmentInjector,
    CompanionLiveMaskComponent,
    GroupTeacherRtcFragmentInjector,
    TeacherBigRtcFragmentInjector,
    TrisplitGroupFragmentInjector,
    LiveStopwatchFragmentInjector,
    AudioFollowFragmentInjector {
    /**
     * Members injection only: this graph fills the fragment's fields, while
     * ClassroomFragmentMatcher constructs the fragment.
     */
    fun inject(fragment: StudentCompanionLiveFragment)

    @Component.Builder
    interface Builder {

        fun build(): StudentCompanionLiveComponent

        // Despite its name, this supplies the BaseComponent dependency.
        fun bindClassroomModule(baseComponent: BaseComponent): Builder

        // The live companion graph depends on ClassroomComponent2, while its playback
        // counterpart takes PlaybackComponent.
        fun bindCoreModule(liveClassroomComponent: ClassroomComponent2): Builder

        // Requests for ClassroomType must carry this exact @Named qualifier to receive the value
        // bound here.
        @BindsInstance
        fun bindClassroomType(@Named("") classroomType: ClassroomType): Builder

        // Bundle is bound without a qualifier, so only one Bundle binding may exist in this graph.
        @BindsInstance
        fun bindBundle(bundle: Bundle): Builder

        // fragmentTag, vendorName and biz are all Strings; only their @Named values keep the three
        // bindings apart.
        @BindsInstance
        fun bindFragmentTag(@Named("fragmentTag") fragmentTag: String): Builder

        @BindsInstance
        fun bindVendorName(@Named("vendorName") vendorName: String): Builder

        @BindsInstance
        fun bindBiz(@Named("biz") biz: String): Builder
    }
}
