/*
 * Lets an Rx subclass subscribe an Observable with load, routing items into the LiveData from
 * getData and errors into the error LiveData, with each subscription held until the ViewModel is
 * cleared.
 */
package com.edu.classroom.base.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable

/**
 * 方便统一进行错误捕获处理
 * 如果基于rx，可以选用该类
 */
abstract class RxViewModel<T> : DisposableViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Throwable>()

    abstract fun getData(): MutableLiveData<T>

    /**
     * @param background 控制错误的收集行为，background=true只收集第一次请求错误；后续为false的时候，则只收集后续请求的错误
     */
    fun Observable<T>.load(background: Boolean = false) {
        getDisposables().add(
            subscribe({
                getData().value = it
                loading.value = false
            }, {
                // With background true, an error is posted only if no item has been received yet.
                if (!background || getData().value == null)
                    error.value = it
            })
        )
    }
}
