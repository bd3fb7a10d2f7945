package com.edu.classroom.im.ui.half.di

import dagger.Binds
import dagger.Module

/** The half screens' chat bindings: the mask's right-menu clicks reach the chat through one holder. */
@Module
abstract class HalfChatModule {
    @Binds
    abstract fun chatCallbackHolder(holder: ChatCallbackHolderImpl): ChatCallbackHolder
}
