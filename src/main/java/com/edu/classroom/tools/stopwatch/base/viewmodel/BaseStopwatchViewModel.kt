/*
 * Mirrors a stopwatch data stream into observable UI state. On construction it starts a coroutine
 * in the view model's scope that reads every item from the data source's channel, publishes it as
 * the current state, and logs its id, state, start timestamp and duration. The loop ends when the
 * channel closes or the view model's scope is cancelled.
 */
package com.edu.classroom.tools.stopwatch.base.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.edu.classroom.tools.stopwatch.StopwatchData
import com.edu.classroom.tools.stopwatch.StopwatchDataSource
import com.edu.classroom.tools.stopwatch.log.StopwatchLogger
import kotlinx.coroutines.launch

/**
 * @suppress
 */
abstract class BaseStopwatchViewModel(stopwatchManager: StopwatchDataSource) : ViewModel() {
    private val mutableState = MutableLiveData<StopwatchData>()
    val state: LiveData<StopwatchData> = mutableState

    init {
        viewModelScope.launch {
            for (data in stopwatchManager.getDataChannel()) {
                // Setting value directly rather than posting it relies on viewModelScope running
                // on the main dispatcher, so observers see items in arrival order.
                mutableState.value = data
                val b = Bundle()
                b.putString("id", data.id)
                // The state is logged as its enum ordinal, so reordering that enum changes the
                // logged numbers.
                b.putInt("state", data.state.ordinal)
                b.putLong("timestamp", data.beginTimeStamp)
                b.putLong("duration", data.duration)
                StopwatchLogger.i("receive_stopwatch", b)
            }
        }
    }
}
