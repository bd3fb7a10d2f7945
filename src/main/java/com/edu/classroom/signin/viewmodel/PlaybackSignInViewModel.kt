/*
 * Playback counterpart of the live sign-in view model, with the same constructor dependencies and
 * isPlayback set to true.
 */
package com.edu.classroom.signin.viewmodel

import com.edu.classroom.base.event.EventSink
import com.edu.classroom.room.RoomContext
import com.edu.classroom.signin.manager.SignManager
import javax.inject.Inject
import javax.inject.Named

/**
 * Carries no scope annotation, so each injection may create a new instance.
 */
class PlaybackSignInViewModel @Inject constructor(
    signInManager: SignManager,
    roomManager: RoomContext,
    @Named("roomId") roomId: String,
    logger: EventSink
) :
    SignInViewModel(signInManager, roomManager, roomId, logger) {

    override val isPlayback: Boolean = true
}
