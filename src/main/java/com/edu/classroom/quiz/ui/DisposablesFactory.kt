/*
 * Singleton function that returns a new, empty CompositeDisposable on every call.
 */
package com.edu.classroom.quiz.ui

import io.reactivex.disposables.CompositeDisposable

object DisposablesFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }

}
