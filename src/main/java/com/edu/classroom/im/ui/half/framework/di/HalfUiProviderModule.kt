package com.edu.classroom.im.ui.half.framework.di

import com.edu.classroom.core.Scene
import com.edu.classroom.im.ui.half.framework.input.PermissionRequester
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModel
import dagger.Module
import dagger.Provides

/**
 * Each provider returns the constructor instance as-is, so every injection shares these three
 * objects.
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

}
