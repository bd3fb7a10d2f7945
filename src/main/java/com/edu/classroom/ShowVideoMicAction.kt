package com.edu.classroom

import android.view.View
import android.view.animation.TranslateAnimation
import com.bytedance.common.utility.n
import com.edu.classroom.stagereport.StageEventReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.jetbrains.anko.dip

/**
 * This is the video counterpart of ShowAudioMicAction. It does nothing unless the video panel is
 * GONE.
 */
internal class ShowVideoMicAction(private val fragment: CompeteMicFragment, private val type: LinkType) : Function0<Unit> {
    override fun invoke() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2242).isSupported) {
            return
        }
        if (fragment.compete_mic_video_view?.visibility == View.GONE) {
            // Hides the audio views first so that only one link-mic panel is on screen.
            fragment.dismissAudioViews()
            // The reported flag is the result of resetAnimator(), or false when the view is
            // absent. The call itself runs before reset().
            StageEventReporter.reportShowLinkmic(type.toString(), fragment.compete_mic_video_view?.resetAnimator() ?: false)
            fragment.viewModel.setLinkType(type)
            fragment.compete_mic_video_view?.reset()
            fragment.visible(fragment.compete_mic_video_view, 0) {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2243).isSupported) {
                    return@visible
                }
                fragment.compete_mic_video_view?.showDefaultLayout()
                fragment.context?.apply {
                    val fromX = n.a(this, -148F)
                    val endY = (n.a(this) + (fragment.compete_mic_video_view?.height ?: 0) - dip(49)).toFloat()
                    // Slides the panel from (fromX, endY) to its laid-out position over 200 ms.
                    TranslateAnimation(fromX, 0F, endY, 0F).apply {
                        duration = 200
                        fragment.compete_mic_video_view?.startAnimation(this)
                    }
                }
            }
            fragment.viewModel.startSerialObserving()
            // The serial observer is attached only when a view lifecycle owner exists. Without
            // one, startSerialObserving still runs but nothing observes.
            fragment.viewLifecycleOwnerLiveData.value?.apply {
                fragment.viewModel.serialLiveData().observe(this, fragment.micSerialObserver)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
