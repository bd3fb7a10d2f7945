package com.edu.classroom.base.ntp

import com.edu.classroom.base.rx.ioToMainCompletable
import io.reactivex.Completable

/**
 * Runs InitTask through a Completable only when NtpClock is not yet initialized; otherwise
 * onComplete is never called.
 */
object NtpInitializer {
    fun initialize(onComplete: () -> Unit) {
        if (!NtpClock.isInitialized()) {
            // onComplete fires only on success; subscribe has no error handler.
            Completable.fromAction(InitTask).ioToMainCompletable().doOnComplete(CompleteAction(onComplete)).subscribe()
        }
    }
}
