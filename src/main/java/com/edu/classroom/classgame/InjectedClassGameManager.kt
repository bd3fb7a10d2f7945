/*
 * Injectable form of the base manager with all default hooks.
 */
package com.edu.classroom.classgame

import com.edu.classroom.message.fsm.FsmSubscriber
import javax.inject.Inject

class InjectedClassGameManager @Inject constructor(fsmManager: FsmSubscriber) :
    BaseClassGameManager(fsmManager)
