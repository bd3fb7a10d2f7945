/*
 * Playback variant of the mini-group live mask that inflates its own companion-playback layout. It
 * turns the teacher-only, user-video and feedback hooks into steps that simply hide those buttons.
 * Each image view is looked up from the current root view every time it is read, so nothing is
 * cached across view recreation. Before the view exists or after it is destroyed, the lookups
 * yield null and the safe calls make the hooks do nothing.
 */
package com.edu.classroom.teach.component.mask.trisplit

import android.widget.ImageView
import androidx.core.view.isVisible
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragment
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CompanionPlaybackMaskFragment : EVTrisplitMiniGroupLiveMaskFragment() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * Re-queried on each read rather than stored; null whenever the fragment has no view or the
     * layout lacks this id.
     */
    private val iv_onlyteacher: ImageView?
        get() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20060)
            if (patch.isSupported) return patch.result as ImageView?
            return view?.findViewById<ImageView>(R.id.iv_onlyteacher)
        }

    private val iv_uservideo: ImageView?
        get() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20061)
            if (patch.isSupported) return patch.result as ImageView?
            return view?.findViewById<ImageView>(R.id.iv_uservideo)
        }

    private val iv_feedback: ImageView?
        get() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20062)
            if (patch.isSupported) return patch.result as ImageView?
            return view?.findViewById<ImageView>(R.id.iv_feedback)
        }

    /**
     * Supplies the layout the parent inflates, which must contain the three image ids looked up
     * above for the hide hooks to have any effect.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_mask_companion_playback
    }

    /**
     * Replaces the parent's setup with a plain hide, so the teacher-only control is never shown in
     * playback.
     */
    override fun initOnlyTeacher() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20063)
        if (patch.isSupported) return
        iv_onlyteacher?.isVisible = false
    }

    override fun initUserVideo() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20064)
        if (patch.isSupported) return
        iv_uservideo?.isVisible = false
    }

    override fun bindFeedback() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20065)
        if (patch.isSupported) return
        iv_feedback?.isVisible = false
    }

    /**
     * Adds nothing beyond the parent's teardown apart from the patch hook.
     */
    override fun onDestroyView() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20068)
        if (patch.isSupported) return
        super.onDestroyView()
    }


}
