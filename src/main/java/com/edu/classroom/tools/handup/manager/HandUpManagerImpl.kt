/*
 * Tracks the user's hand-up attribute and sends hand-up requests. On construction it registers a
 * listener under the "user_hand_up_attr" key and forwards every non-null value into
 * handUpAttrSubject, so observers always see the newest attribute. handUp wraps the repository
 * call with logging: it logs the attempt, then logs success or failure before passing the result
 * or error to the caller's optional callback.
 */
package com.edu.classroom.tools.handup.manager

import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.fsm.FsmListenerRegistry
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.tools.handup.log.HandUpLogger
import com.edu.classroom.tools.handup.repo.HandUpRepository
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.common.TeacherState
import edu.drariza.common.UserHandUpAttr
import edu.drariza.handup.HandupResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * 举手实现
 */
open class HandUpManagerImpl @Inject constructor(
        private var fsmManager: FsmSubscriber,
        private var userStateManager: FsmListenerRegistry,
        private var messageDispatcher: MessageDispatcher,
        private val userManager: UserInfoSource,
        private val handUpRepo: HandUpRepository
) : HandUpManager {
    /**
     * Passed with the key when registering the listener, alongside "user_hand_up_attr".
     */
    private val TAG = "HandUpManagerImpl"
    private val teacherStateSubject: BehaviorSubject<TeacherState> = BehaviorSubject.create<TeacherState>()
    override val handUpAttrSubject: BehaviorSubject<UserHandUpAttr> = BehaviorSubject.create()
    private val roomIdSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private var disposables = CompositeDisposable()
    private var lastState = -1

    init {
        userStateManager.subscribe(TAG, "user_hand_up_attr") { attr: UserHandUpAttr? ->
            attr ?: return@subscribe
            // Null attributes return early because RxJava 2 subjects reject null items, so only
            // real values reach observers.
            handUpAttrSubject.onNext(attr)
        }
    }

    override fun handUp(roomId: String, userId: String, onSuccess: ((HandupResponse) -> Unit)?, onFailed: ((Throwable) -> Unit)?) {
        HandUpLogger.logHandUp()
        // The repository delivers these lambdas on the main thread, so the log and the caller's
        // callback run there too.
        val d = handUpRepo.handUp(roomId, userId, {
            HandUpLogger.logHandUpSuccess()
            onSuccess?.invoke(it)
        }, {
            HandUpLogger.logHandUpFailed()
            onFailed?.invoke(it)
        })
        // Each call's subscription is added to the same CompositeDisposable as every earlier one.
        disposables.add(d)
    }

}
