/*
 * Keeps the RxJava subscriptions of a ViewModel in one container and disposes them when the
 * ViewModel is cleared.
 */
package com.edu.classroom.base.ui.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class DisposableViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun getDisposables(): CompositeDisposable = disposables

    public override fun onCleared() {
        // clear, unlike dispose, lets the container accept new subscriptions afterward.
        disposables.clear()
    }
}
