/*
 * Keeps the envelope's on-screen flag and latest state in LiveData. Screens write through the
 * setters and observe the getters, on the main thread, since both setters assign values directly.
 */
package com.edu.classroom.envelope.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.envelope.api.EnvelopeStateData
import javax.inject.Inject

/**
 * Holds what the envelope screens report: the envelope shown and the latest envelope state.
 */
class EnvelopeUiManager @Inject constructor() : EnvelopeManager {
    private val envelopeOnData = MutableLiveData<Boolean>().apply { value = false }
    override val envelopeOn: LiveData<Boolean> = envelopeOnData

    private val infoData = MutableLiveData<EnvelopeStateData>()

    override fun setInfo(state: EnvelopeStateData) {
        infoData.value = state
    }

    override fun getInfo(): LiveData<EnvelopeStateData> = infoData

    override fun setEnvelopeOn(on: Boolean) {
        // Writes only on change, so a repeated value wakes no observer.
        if (envelopeOnData.value != on) envelopeOnData.value = on
    }
}
