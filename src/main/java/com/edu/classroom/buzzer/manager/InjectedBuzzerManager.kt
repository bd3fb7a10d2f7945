/*
 * An injectable BuzzerManagerImpl whose constructor only passes the repo and FSM subscriber
 * through.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.buzzer.b.BuzzerRepo
import com.edu.classroom.message.fsm.FsmSubscriber
import javax.inject.Inject

class InjectedBuzzerManager @Inject constructor(
    buzzerRepo: BuzzerRepo,
    fsmManager: FsmSubscriber
) : BuzzerManagerImpl(buzzerRepo, fsmManager)
