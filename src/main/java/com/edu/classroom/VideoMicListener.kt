package com.edu.classroom

import android.os.Bundle
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.view.LinkMicViewListener

class VideoMicListener(private val fragment: CompeteMicHalfFragment) : LinkMicViewListener {

    override fun applyMic() {
        ApertureLogger.i("click_linkmic_btn", Bundle().apply {
            putString("type", "video")
            putString("action", "apply_mic")
        })

        // Same flow as the audio listener, but gated by the video permission check and sent as
        // AUDIO_VIDEO with the flag set to true.
        fragment.checkVideoPermission {
            fragment.applyMic(LinkType.AUDIO_VIDEO, true)
        }
    }

    override fun cancelApplyMic() {
        ApertureLogger.i("click_linkmic_btn", Bundle().apply {
            putString("type", "video")
            putString("action", "cancel_apply_mic")
        })
        // The fragment callback is detached before the video view resets its apply state.
        fragment.viewModel.removeCallback(fragment)
        fragment.compete_mic_video_view?.onCancelApply()
    }

    override fun switchMic(enable: Boolean) {
        fragment.viewModel.setMicEnabled(LinkType.AUDIO_VIDEO, enable)
    }
}
