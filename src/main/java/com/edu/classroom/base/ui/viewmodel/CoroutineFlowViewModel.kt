/*
 * Turns the flow returned by fetchData into values of the LiveData from getData, with loading and
 * error flags. load launches in viewModelScope, and each emitted item goes through EmitCollector
 * into the data LiveData and clears loading. The finally block clears loading again once the flow
 * ends or fails.
 */
package com.edu.classroom.base.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 基于协程 Flow 的 ViewModel
 */
abstract class CoroutineFlowViewModel<T> : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Throwable>()

    abstract fun getData(): MutableLiveData<T>

    abstract suspend fun fetchData(): Flow<T>

    /**
     * @param background 控制错误的收集行为，background=true只收集第一次请求错误；后续为false的时候，则只收集后续请求的错误
     */
    fun load(background: Boolean = false): Job {
        return viewModelScope.launch {
            loading.value = true
            try {
                // Only the fetchData call runs on IO; the returned flow is then collected in the
                // launched coroutine's context.
                withContext(Dispatchers.IO) {
                    fetchData()
                }.collect(EmitCollector())
            } catch (t: Throwable) {
                // When background is true, a failure is kept only while no data has arrived yet.
                if (!background || getData().value == null) {
                    error.value = t
                }
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * 将数据 collect 到 LiveData 中
     */
    private inner class EmitCollector : FlowCollector<T> {
        override suspend fun emit(value: T) {
            getData().value = value
            //收到数据后隐藏loading状态
            loading.value = false
        }
    }
}
