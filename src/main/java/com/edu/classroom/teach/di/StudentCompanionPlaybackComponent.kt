/*
 * Dagger component graph that injects StudentCompanionPlaybackFragment, which
 * ClassroomFragmentMatcher returns for Accompany in the Playback scene. Unlike the live graphs, it
 * depends on PlaybackComponent and uses StudentCompanionPlaybackModule instead of TeachUiModule.
 * Its Builder binds roomId, source, token, the classroom type and a log Bundle, rather than a
 * fragment tag, vendor and biz. Every setter must be called before build().
 */
package com.edu.classroom.teach.di

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.core.PlaybackComponent
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.im.ui.group.di.PlaybackGroupStudentChatFragmentInjector
import com.edu.classroom.private_chat.replay.ReplayPrivateChatInjector
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.stage.item.StageOnScreenFragmentInjector
import com.edu.classroom.teach.StudentCompanionPlaybackFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupPlaybackMaskFragmentInjector
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

/**
 * [com.edu.classroom.teach.StudentCompanionPlaybackFragment] Component
 */
@ClassroomUiScope
@Component(
    dependencies = [BaseComponent::class, PlaybackComponent::class],
    modules = [StudentCompanionPlaybackModule::class]
)
/**
 * Scoped bindings live once per built graph; the supertypes expose playback variants such as
 * replay private chat and playback stopwatch alongside shared courseware and teacher video
 * injectors.
 */
interface StudentCompanionPlaybackComponent :
    CoursewareVideoInjector,
    CourseWareFragmentInjector,
    PlaybackGroupStudentChatFragmentInjector,
    ReplayPrivateChatInjector,
    GoldAnimFragmentInjector,
    SpeechMicComponent,
    StageOnScreenFragmentInjector,
    EVTrisplitMiniGroupPlaybackMaskFragmentInjector,
    GroupTeacherRtcFragmentInjector,
    TeacherBigRtcFragmentInjector,
    TeacherRtcFragmentInjector,
    TrisplitGroupFragmentInjector,
    PlaybackStopwatchInjector {
    fun inject(fragment: StudentCompanionPlaybackFragment)

    @Component.Builder
    interface Builder {

        fun build(): StudentCompanionPlaybackComponent

        // Setter names differ from the live builders, which name these dependency setters
        // bindClassroomModule and bindCoreModule.
        fun baseComponent(baseComponent: BaseComponent): Builder

        fun coreComponent(playbackComponent: PlaybackComponent): Builder

        // roomId, source and token are each a String told apart only by @Named, so mixing up the
        // names swaps values without a compile error.
        @BindsInstance
        fun roomId(@Named("roomId") roomId: String): Builder

        @BindsInstance
        fun source(@Named("source") source: String): Builder

        @BindsInstance
        fun token(@Named("token") token: String): Builder

        @BindsInstance
        fun classroomType(@Named("") classroomType: ClassroomType): Builder

        @BindsInstance
        fun appLogCommonBundle(bundle: Bundle): Builder
    }
}
