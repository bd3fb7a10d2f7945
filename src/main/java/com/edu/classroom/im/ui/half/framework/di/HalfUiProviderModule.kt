package com.edu.classroom.im.ui.half.framework.di

import com.edu.classroom.core.Scene
import com.edu.classroom.im.ui.half.framework.input.PermissionRequester
import com.edu.classroom.im.ui.half.framework.input.ChatCountSource
import com.edu.classroom.im.ui.half.framework.input.ResultCallback
import com.edu.classroom.im.ui.half.framework.input.TeacherOnlyHandler
import com.edu.classroom.im.ui.half.framework.input.TextCallback
import com.edu.classroom.im.ui.half.framework.input.TouchListener
import com.edu.classroom.im.ui.half.framework.state.CallInfoHolder
import com.edu.classroom.im.ui.half.framework.state.ChatEnableState
import com.edu.classroom.im.ui.half.framework.state.ChatItemHolder
import com.edu.classroom.im.ui.half.framework.state.ChatMessageHolder
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder
import com.edu.classroom.im.ui.half.framework.state.HalfPanelState
import com.edu.classroom.im.ui.half.framework.state.InputPanelState
import com.edu.classroom.im.ui.half.framework.state.PanelViewModel
import com.edu.classroom.im.ui.half.framework.state.TextHolder
import com.edu.classroom.im.ui.half.framework.state.ToolsPanelState
import com.edu.classroom.im.ui.half.framework.state.UnreadCountHolder
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModel
import dagger.Module
import dagger.Provides

/**
 * Each provider returns the constructor instance as-is, so every injection shares these three
 * objects; the panels' states and actions are all the view model's.
 */
@Module
data class HalfUiProviderModule(
    private val permissionAgent: PermissionRequester,
    private val viewModel: HalfStudentChatViewModel,
    private val scene: Scene
) {

    @Provides
    fun providePermissionAgent(): PermissionRequester {
        return permissionAgent
    }

    @Provides
    fun provideViewModel(): HalfStudentChatViewModel {
        return viewModel
    }

    @Provides
    fun provideScene(): Scene {
        return scene
    }

    @Provides
    fun provideChatCountSource(): ChatCountSource = viewModel

    @Provides
    fun provideResultCallback(): ResultCallback = viewModel

    @Provides
    fun provideTeacherOnlyHandler(): TeacherOnlyHandler = viewModel

    @Provides
    fun provideTextCallback(): TextCallback = viewModel

    @Provides
    fun provideTouchListener(): TouchListener = viewModel

    @Provides
    fun provideCallInfoHolder(): CallInfoHolder = viewModel

    @Provides
    fun provideChatEnableState(): ChatEnableState = viewModel

    @Provides
    fun provideChatItemHolder(): ChatItemHolder = viewModel

    @Provides
    fun provideChatMessageHolder(): ChatMessageHolder = viewModel

    @Provides
    fun provideEmojiPanelState(): EmojiPanelState = viewModel

    @Provides
    fun provideFlagsHolder(): FlagsHolder = viewModel

    @Provides
    fun provideHalfPanelState(): HalfPanelState = viewModel

    @Provides
    fun provideInputPanelState(): InputPanelState = viewModel

    @Provides
    fun providePanelViewModel(): PanelViewModel = viewModel

    @Provides
    fun provideTextHolder(): TextHolder = viewModel

    @Provides
    fun provideToolsPanelState(): ToolsPanelState = viewModel

    @Provides
    fun provideUnreadCountHolder(): UnreadCountHolder = viewModel
}
