package com.edu.classroom.envelope.playback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.edu.classroom.envelope.api.EnvelopeState
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The envelopes of a replayed class: whether the teacher's envelope is out at the replay's time.
 * A replay's envelope is shown only; it can't be received any more.
 */
class EnvelopePlaybackViewModel @Inject constructor(envelopeManager: EnvelopeApiService) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val showingLiveData = MutableLiveData(false)
    val showing: LiveData<Boolean> = showingLiveData

    init {
        disposables.add(envelopeManager.observeState().subscribe({
            val showing = it.state != EnvelopeState.OFF
            if (showingLiveData.value != showing) showingLiveData.value = showing
        }, { EnvelopeLogger.e("envelope_playback_view_model: state error", it) }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
