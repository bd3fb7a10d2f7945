/*
 * Live-class SignInViewModel that hands its injected dependencies straight to the base class and
 * fixes isPlayback to false.
 */
package com.edu.classroom.signin.viewmodel

import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.room.RoomContext
import com.edu.classroom.signin.manager.SignManager
import javax.inject.Inject
import javax.inject.Named

/**
 * The injector reuses one instance within the ClassroomUiScope.
 */
@ClassroomUiScope
class LiveSignInViewModel @Inject constructor(
    signInManager: SignManager,
    roomManager: RoomContext,
    @Named("roomId") roomId: String,
    logger: EventSink
) : SignInViewModel(signInManager, roomManager, roomId, logger) {

    override val isPlayback: Boolean = false
}
