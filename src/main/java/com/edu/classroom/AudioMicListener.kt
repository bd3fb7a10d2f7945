package com.edu.classroom

import android.os.Bundle
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.view.LinkMicViewListener

class AudioMicListener(private val fragment: CompeteMicHalfFragment) : LinkMicViewListener {

    override fun applyMic() {
        ApertureLogger.i("click_linkmic_btn", Bundle().apply {
            putString("type", "audio")
            putString("action", "apply_mic")
        })
        // The mic request is sent only from the permission callback, after the click is logged.
        fragment.checkAudioPermission {
            fragment.applyMic(LinkType.PURE_AUDIO, false)
        }
    }

    override fun cancelApplyMic() {
        ApertureLogger.i("click_linkmic_btn", Bundle().apply {
            putString("type", "audio")
            putString("action", "cancel_apply_mic")
        })

        // The fragment callback is detached before the view resets its apply state.
        fragment.viewModel.removeCallback(fragment)
        fragment.compete_mic_view?.onCancelApply()
    }

    override fun switchMic(enable: Boolean) {
        // Toggles only the PURE_AUDIO link type.
        fragment.viewModel.setMicEnabled(LinkType.PURE_AUDIO, enable)
    }
}
