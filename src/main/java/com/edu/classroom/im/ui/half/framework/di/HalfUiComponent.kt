package com.edu.classroom.im.ui.half.framework.di

import com.edu.classroom.im.ui.half.framework.panel.EmojiPanel
import com.edu.classroom.im.ui.half.view.CallOnePanel
import com.edu.classroom.im.ui.half.view.HalfInputPanel
import com.edu.classroom.im.ui.half.view.ToolsBarPanel
import com.edu.classroom.im.ui.half.view.chatroom.ChatRoomPanel
import com.edu.classroom.im.ui.view.widget.TalkASRView
import dagger.Component

@Component(modules = [HalfUiProviderModule::class])
interface HalfUiComponent {
    fun inject(target: EmojiPanel)

    fun inject(target: CallOnePanel)

    fun inject(target: HalfInputPanel)

    fun inject(target: ToolsBarPanel)

    fun inject(target: ChatRoomPanel)

    fun inject(target: TalkASRView)
}
