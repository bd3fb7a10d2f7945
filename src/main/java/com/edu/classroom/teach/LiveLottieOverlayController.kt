/*
 * Supplies GestureAnimation with a full-size LottieAnimationView layered over the student
 * fragment's view. Each getAnimationView call first detaches the view it created last time, then
 * creates, remembers and attaches a fresh one. clear detaches the remembered view and forgets it,
 * so the next request starts from nothing.
 */
package com.edu.classroom.teach

import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.gesture.GestureAnimation
import com.edu.classroom.gesture.GestureFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class LiveLottieOverlayController(
    private val gestureFragment: GestureFragment,
    private val studentFragment: StudentLiveFragment
) : GestureAnimation {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds the last view handed out, kept so the next getAnimationView or clear can remove it
     * from the fragment view.
     */
    private var lottieView: LottieAnimationView? = null

    override fun getAnimationView(): LottieAnimationView {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19255)
        if (result.isSupported) {
            return result.result as LottieAnimationView
        }
        // When the fragment view is null or not a ViewGroup, the old view is not removed here, yet
        // the reference is still replaced below.
        lottieView?.let {
            (studentFragment.view as? ViewGroup)?.removeView(it)
        }
        // Added last at full size; if the fragment view is not a ViewGroup,
        // the view is returned unattached.
        return LottieAnimationView(studentFragment.context).also {
            // The new view is stored before it is attached, so it is remembered even when no
            // ViewGroup is available.
            this.lottieView = it
            (studentFragment.view as? ViewGroup)?.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun clear() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19256).isSupported) {
            return
        }
        lottieView?.let {
            (studentFragment.view as? ViewGroup)?.removeView(it)
            // The reference is reset only when a view existed, so a second clear does nothing.
            this.lottieView = null
        }
    }
}
