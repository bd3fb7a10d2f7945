/*
 * Injectable variant that adds no behaviour of its own. It takes the same five dependencies and
 * passes them unchanged to HandUpManagerImpl's constructor, so it acts exactly like the base class
 * while remaining a distinct type for injection.
 */
package com.edu.classroom.tools.handup.manager

import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.fsm.FsmListenerRegistry
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.tools.handup.repo.HandUpRepository
import com.edu.classroom.user.api.UserInfoSource
import javax.inject.Inject

class HandUpManagerBeta @Inject constructor(
        fsmManager: FsmSubscriber,
        userStateManager: FsmListenerRegistry,
        messageDispatcher: MessageDispatcher,
        userManager: UserInfoSource,
        handUpRepo: HandUpRepository
) : HandUpManagerImpl(fsmManager, userStateManager, messageDispatcher, userManager, handUpRepo) {
}
