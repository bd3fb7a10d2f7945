package com.edu.classroom

import android.view.View
import com.edu.classroom.anim.ViewAnimations
import com.edu.classroom.stagereport.StageEventReporter

class ShowVideoMicAction(private val fragment: CompeteMicHalfFragment, private val type: LinkType) :
        () -> Unit {
    override fun invoke() {
        // Acts only while the video view is GONE, so repeated invocations while it is shown do
        // nothing.
        if (fragment.compete_mic_video_view?.visibility == View.GONE) {
            // Audio views are dismissed first so the two mic panels are never shown together.
            fragment.dismissAudioViews()
            // Reports false when the view is absent.
            StageEventReporter.reportShowLinkmic(type.toString(), fragment.compete_mic_video_view?.isApplyEnabled
            ?: false)

            fragment.viewModel.startLinkMic(type)
            fragment.compete_mic_video_view?.reset()
            fragment.visible(fragment.compete_mic_video_view, View.VISIBLE) {
                fragment.compete_mic_video_view?.showDefaultLayout()
                fragment.compete_mic_video_view?.apply { ViewAnimations.instance.cachePadding(this) }
            }

            fragment.viewModel.refreshState()
            fragment?.apply {
                // Bound to the view lifecycle owner; skipped when the fragment has no view yet.
                viewLifecycleOwnerLiveData.value?.apply {
                    viewModel.micSerialLiveData()
                            .observe(this, micSerialObserver)
                }
            }
        }
    }
}
