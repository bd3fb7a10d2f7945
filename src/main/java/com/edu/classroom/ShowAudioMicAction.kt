/*
 * Shows the audio link-mic panel when called as a no-argument function, for either a full
 * CompeteMicFragment or a CompeteMicHalfFragment. The public constructors set exactly one of the
 * two fragments, and invoke runs the half path or the full path to match. Both paths act only
 * while the audio view is GONE. They dismiss the video views, report the show event, reset and
 * reveal the audio view, then load mic info and observe it with the fragment's serial observer.
 * The full path slides the view in with a 200 ms translate animation, and the half path caches the
 * view's padding instead.
 */
package com.edu.classroom

import android.view.View
import android.view.animation.TranslateAnimation
import com.bytedance.common.utility.n
import com.edu.classroom.anim.ViewAnimations
import com.edu.classroom.stagereport.StageEventReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.jetbrains.anko.dip

/**
 * One of fragment and halfFragment is always null, because each public constructor passes null for
 * the other.
 */
internal class ShowAudioMicAction private constructor(
    private val fragment: CompeteMicFragment?,
    private val halfFragment: CompeteMicHalfFragment?,
    private val type: LinkType
) : Function0<Unit> {

    constructor(fragment: CompeteMicFragment, type: LinkType) : this(fragment, null, type)

    constructor(fragment: CompeteMicHalfFragment, type: LinkType) : this(null, fragment, type)

    override fun invoke() {
        // On a half-fragment instance the full fragment is null, so the next line returns right
        // after showHalf.
        halfFragment?.let { showHalf(it) }
        val fragment = fragment ?: return
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2240).isSupported) {
            return
        }
        // The GONE check makes a repeat invoke while the panel is showing do nothing, so the
        // report and the observer happen once per showing.
        if (fragment.compete_mic_view?.visibility == View.GONE) {
            fragment.dismissVideoViews()
            // The report carries the type name and the view's apply-enabled state, or false when
            // the view is absent.
            StageEventReporter.reportShowLinkmic(type.toString(), fragment.compete_mic_view?.isApplyEnabled() ?: false)
            fragment.viewModel.reportMicEvent(type)
            fragment.compete_mic_view?.reset()
            // 0 is the value of View.VISIBLE. The lambda runs as visible's callback, so the
            // default layout is set before the animation starts.
            fragment.visible(fragment.compete_mic_view, 0) {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2241).isSupported) {
                    return@visible
                }
                fragment.compete_mic_view?.showDefaultLayout()
                fragment.context?.apply {
                    val fromX = n.a(this, -148F)
                    // The start Y is n.a(this) plus the view height minus 49 dp, so the panel
                    // slides up from that offset to its laid-out place.
                    val endY = (n.a(this) + (fragment.compete_mic_view?.height ?: 0) - dip(49)).toFloat()
                    // The arguments are fromX, toX, fromY and toY, and both targets are 0, so the
                    // view ends at its layout position.
                    TranslateAnimation(fromX, 0F, endY, 0F).apply {
                        duration = 200
                        fragment.compete_mic_view?.startAnimation(this)
                    }
                }
            }
            fragment.viewModel.loadMicInfo()
            // The serial observer is attached only when a view lifecycle owner exists. Without
            // one, loadMicInfo still runs but nothing observes.
            fragment.viewLifecycleOwnerLiveData.value?.apply {
                fragment.viewModel.getMicInfo().observe(this, fragment.micSerialObserver)
            }
        }
    }

    private fun showHalf(fragment: CompeteMicHalfFragment) {
        if (fragment.compete_mic_view?.visibility == View.GONE) {
            fragment.dismissVideoViews()
            StageEventReporter.reportShowLinkmic(type.toString(), fragment.compete_mic_view?.isApplyEnabled()
            ?: false)

            fragment.viewModel.reportMicEvent(type)
            fragment.compete_mic_view?.reset()
            // No translate animation runs here. The padding is cached through ViewAnimations after
            // the default layout is shown.
            fragment.visible(fragment.compete_mic_view, View.VISIBLE) {
                fragment.compete_mic_view?.showDefaultLayout()
                fragment.compete_mic_view?.apply { ViewAnimations.cachePadding(this) }
            }

            fragment.viewModel.loadMicInfo()
            fragment?.apply {
                viewLifecycleOwnerLiveData.value?.apply {
                    viewModel.getMicInfo()
                            .observe(this, micSerialObserver)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
