package com.edu.classroom

import android.view.View
import com.edu.classroom.anim.ViewAnimations
import com.edu.classroom.stagereport.StageEventReporter

class ShowAudioMicAction(private val fragment: CompeteMicHalfFragment, private val type: LinkType) :
        () -> Unit {
    override fun invoke() {
        // Acts only while the audio view is GONE, so repeated invocations while it is shown do
        // nothing.
        if (fragment.compete_mic_view?.visibility == View.GONE) {
            // Video views are dismissed first so the two mic panels are never shown together.
            fragment.dismissVideoViews()
            // Reports false when the view is absent.
            StageEventReporter.reportShowLinkmic(type.toString(), fragment.compete_mic_view?.isApplyEnabled
            ?: false)

            fragment.viewModel.startLinkMic(type)
            fragment.compete_mic_view?.reset()
            fragment.visible(fragment.compete_mic_view, View.VISIBLE) {
                fragment.compete_mic_view?.showDefaultLayout()
                fragment.compete_mic_view?.apply { ViewAnimations.instance.cachePadding(this) }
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
