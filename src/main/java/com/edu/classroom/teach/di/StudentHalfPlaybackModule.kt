package com.edu.classroom.teach.di

import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.envelope.manager.EnvelopeManager
import com.edu.classroom.envelope.manager.EnvelopeUiManager
import com.edu.classroom.im.ui.half.di.HalfChatModule
import dagger.Binds
import dagger.Module

/** The half playback screen's own bindings: its chat, and the envelope state the chat makes way for. */
@Module(includes = [HalfChatModule::class])
abstract class StudentHalfPlaybackModule {
    @Binds @ClassroomUiScope abstract fun envelope(manager: EnvelopeUiManager): EnvelopeManager
}
