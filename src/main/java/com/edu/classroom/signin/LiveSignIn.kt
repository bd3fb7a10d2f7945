/*
 * Sets up SignInManager for the live scene, passing every injected dependency straight through.
 */
package com.edu.classroom.signin

import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.signin.api.SignRemoteDataSource
import edu.drariza.signin.Scene
import javax.inject.Inject
import javax.inject.Named

class LiveSignIn @Inject constructor(
    @Named("roomId") roomId: String,
    signInRepo: SignRemoteDataSource,
    fsmManager: FsmSubscriber,
    messageDispatcher: MessageDispatcher
) : SignInManager(roomId, signInRepo, fsmManager, messageDispatcher) {
    init {
        // Runs after SignInManager's constructor, so this value replaces any scene set there.
        scene = Scene.SceneLive
    }
}
