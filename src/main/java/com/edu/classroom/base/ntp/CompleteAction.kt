/*
 * Adapts a Kotlin no-argument lambda to an RxJava Action, invoking it from run.
 */
package com.edu.classroom.base.ntp

import io.reactivex.functions.Action

class CompleteAction(private val onComplete: () -> Unit) : Action {
    override fun run() {
        onComplete()
    }
}
