/*
 * Same flow as the audio listener but for video: clicks are logged with type video, applying waits
 * on the video permission check and uses the audio-video link type, and cancelling resets the
 * video view instead.
 */
package com.edu.classroom

import android.os.Bundle
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.view.LinkMicViewListener

class VideoMicListener(private val fragment: CompeteMicHalfFragment) : LinkMicViewListener {

    override fun onApplyMic() {
        ApertureLogger.i("click_linkmic_btn", Bundle().apply {
            putString("type", "video")
            putString("action", "apply_mic")
        })

        // applyMic runs only if checkVideoPermission invokes this lambda; its second argument is
        // true here and false in the audio listener.
        fragment.checkVideoPermission {
            fragment.applyMic(LinkType.AUDIO_VIDEO, true)
        }
    }

    override fun onCancelApplyMic() {
        ApertureLogger.i("click_linkmic_btn", Bundle().apply {
            putString("type", "video")
            putString("action", "cancel_apply_mic")
        })
        // The cancel request goes out (the fragment hears its result) before the view shows loading.
        fragment.viewModel.quitMic(fragment)
        fragment.compete_mic_video_view?.initViews()
    }

    override fun onMicEnabledChanged(enable: Boolean) {
        fragment.viewModel.reportMicStatus(LinkType.AUDIO_VIDEO, enable)
    }
}
