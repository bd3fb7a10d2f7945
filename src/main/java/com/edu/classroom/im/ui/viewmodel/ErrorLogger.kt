/*
 * Prints the stack trace of any Rx error passed to it.
 */
package com.edu.classroom.im.ui.viewmodel

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
