package com.edu.classroom.envelope.manager

import androidx.lifecycle.LiveData
import com.edu.classroom.envelope.api.EnvelopeStateData

/**
 * The envelope as the rest of the classroom screen sees it: the latest envelope state and whether
 * one is on screen, so the chat and the mic make way for it.
 */
interface EnvelopeManager {
    val envelopeOn: LiveData<Boolean>

    fun setInfo(state: EnvelopeStateData)

    /** The latest envelope state given to [setInfo]. */
    fun getInfo(): LiveData<EnvelopeStateData>

    fun setEnvelopeOn(on: Boolean)
}
