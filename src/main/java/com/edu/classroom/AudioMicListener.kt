/*
 * Turns audio link-mic button events into logged clicks and pure-audio calls on the fragment:
 * applying waits on the audio permission check, cancelling quits the mic and resets the audio
 * view, and toggling the mic reports its state.
 */
package com.edu.classroom

import android.os.Bundle
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.view.LinkMicViewListener

class AudioMicListener(private val fragment: CompeteMicHalfFragment) : LinkMicViewListener {

    override fun onApplyMic() {
        ApertureLogger.i("click_linkmic_btn", Bundle().apply {
            putString("type", "audio")
            putString("action", "apply_mic")
        })
        // applyMic runs only if checkAudioPermission invokes this lambda.
        fragment.checkAudioPermission {
            fragment.applyMic(LinkType.PURE_AUDIO, false)
        }
    }

    override fun onCancelApplyMic() {
        ApertureLogger.i("click_linkmic_btn", Bundle().apply {
            putString("type", "audio")
            putString("action", "cancel_apply_mic")
        })

        // The cancel request goes out (the fragment hears its result) before the view shows loading.
        fragment.viewModel.quitMic(fragment)
        fragment.compete_mic_view?.initViews()
    }

    override fun onMicEnabledChanged(enable: Boolean) {
        fragment.viewModel.reportMicStatus(LinkType.PURE_AUDIO, enable)
    }
}
