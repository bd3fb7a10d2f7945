/*
 * Loads one value from fetchData on the IO dispatcher and stores it in the LiveData from getData,
 * exposing loading and error state as LiveData. Subclasses supply the data holder and the fetch.
 * load sets loading, assigns the result and clears loading in finally, whether the fetch succeeds
 * or fails.
 */
package com.edu.classroom.base.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.edu.classroom.base.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 基于协程的 ViewModel
 */
abstract class CoroutineViewModel<T> : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Throwable>()

    fun getMutableLoading(): MutableLiveData<Boolean> = loading
    fun getLoading(): LiveData<Boolean> = loading
    fun getMutableError(): MutableLiveData<Throwable> = error
    fun getError(): LiveData<Throwable> = error
    abstract fun getData(): MutableLiveData<T>
    fun getDataLiveData(): LiveData<T> = getData()

    abstract suspend fun fetchData(): T

    /**
     * @param background 控制错误的收集行为，background=true只收集第一次请求错误；后续为false的时候，则只收集后续请求的错误
     */
    open fun load(background: Boolean = false): Job {
        return viewModelScope.launch {
            loading.value = true
            try {
                // The assignment runs only on success, so a failed load keeps the previous value.
                getData().value = withContext(Dispatchers.IO) {
                    fetchData()
                }
            } catch (t: Throwable) {
                AppLogger.e("load failed", t)
                // With background true, an error is posted only if no value has been loaded yet;
                // with background false, every failure is posted.
                if (!background || getData().value == null) {
                    error.value = t
                }
            } finally {
                loading.value = false
            }
        }
    }
}
