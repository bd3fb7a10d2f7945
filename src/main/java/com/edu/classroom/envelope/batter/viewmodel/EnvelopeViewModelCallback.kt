/*
 * Calls the envelope view model makes on its host: show and close the envelope, update the result,
 * countdown and honor text, add barrages, play the click sound, show toasts and leave the room.
 */
package com.edu.classroom.envelope.batter.viewmodel

import com.edu.classroom.envelope.barrage.view.AbsBarrage

public interface EnvelopeViewModelCallback {
    public fun addBarrage(barrages: List<AbsBarrage>): Boolean

    public fun closeEnvelope(clearHbCover: Boolean, auto: Boolean)

    public fun exitRoom()

    public fun onEnd()

    public fun onEndTick(text: String)

    public fun onMultiClick(num: Int)

    public fun onPlayClickSound()

    public fun onShowHonor(text: String)

    public fun showEnvelope()

    public fun showToast(message: String)

    public fun updateResult(show: Boolean, userInfoId: Long, opType: Int, text: String)
}
