/*
 * Adapts a check lambda to Runnable for postDelayed, discarding its Disposable.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import io.reactivex.disposables.Disposable

class DelayedCheckRunnable(private val check: () -> Disposable) : Runnable {

    override fun run() {
        check()
    }
}
