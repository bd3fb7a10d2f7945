/*
 * Exposes the injected EmojiManager through EmojiManagerProvider, one instance per
 * ClassroomUiScope, returning the same object from every getEmojiManager call.
 */
package com.edu.classroom.im.ui.study.injector

import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.base.ui.chat.EmojiManagerProvider
import javax.inject.Inject

@ClassroomUiScope
class StudentChatEmojiManager @Inject constructor(
    private val emojiRepo: EmojiManager
) : EmojiManagerProvider {
    override fun getEmojiManager() = emojiRepo
}
