/*
 * Empty RxJava Action for completion callbacks whose result is ignored.
 */
package com.edu.classroom.teach.trisplit.group.live

import io.reactivex.functions.Action

object NoOpAction : Action {
    override fun run() {
    }
}
