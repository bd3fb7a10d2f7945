package com.edu.classroom.teach.di

import com.edu.classroom.base.ui.chat.EmojiManagerProvider
import com.edu.classroom.im.ui.group.di.GroupChatTextItemModule
import com.edu.classroom.im.ui.study.injector.StudentChatEmojiManager
import com.edu.classroom.student.stage.item.StageItemModule
import dagger.Binds
import dagger.Module

/**
 * The companion playback screen's bindings: those of the playback screens, with the group chat's
 * and the stage's list items and the emoji set the stage's chat bubbles show.
 */
@Module(includes = [StudentPlaybackModule::class, GroupChatTextItemModule::class, StageItemModule::class])
abstract class StudentCompanionPlaybackModule {
    @Binds abstract fun emoji(manager: StudentChatEmojiManager): EmojiManagerProvider
}
