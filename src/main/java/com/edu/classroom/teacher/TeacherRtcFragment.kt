/*
 * Shows the teacher's live video in a small RTC panel and switches between the video, a cover view
 * and a loading indicator. The observers built in textureInit pass each incoming TextureView to
 * addTexture. addTexture mounts it in the container and then calls updateVideoStatus, which
 * decides what is visible. An offline signal clears the video and shows the cover. When isBigRtc
 * is true, most paths leave the panel alone or blank it with a background, and teacherView records
 * the last video view that arrived.
 */
package com.edu.classroom.teacher

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.teacher.widget.ECLiveCoverView
import com.edu.classroom.view.PointLoadingView
import com.edu.daliai.middle.ResourceIds

open class TeacherRtcFragment : AbsTeacherFragment() {

    /**
     * Each of these getters calls findViewById on every access, so nothing is cached, and each
     * returns null before the view is created or after it is destroyed.
     */
    private val rtcTeacherRoot: ConstraintLayout?
        get() = view?.findViewById(ResourceIds.id.rtcTeacherRoot)

    private val rlRtcTeacherContainer: RelativeLayout?
        get() = view?.findViewById(ResourceIds.id.rlRtcTeacherContainer)

    private val net_bad: FrameLayout?
        get() = view?.findViewById(ResourceIds.id.net_bad)

    private val point_loading_layout: View?
        get() = view?.findViewById(ResourceIds.id.point_loading_layout)

    private val rtcLiveConverView: ECLiveCoverView?
        get() = view?.findViewById(ResourceIds.id.rtcLiveConverView)

    private val gesture_teacher_anim: LottieAnimationView?
        get() = view?.findViewById(ResourceIds.id.gesture_teacher_anim)

    /**
     * Must be set before onViewCreated to receive the gesture animation view; setting it later
     * does not repeat that hand-off.
     */
    var rtcListener: AnimationViewCallback? = null

    override fun inJect() {
        ScopedComponentFinder.find(TeacherRtcFragmentInjector::class.java, this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResourceIds.layout.fragment_teacher_rtc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires only when the layout contains the animation view and a listener is already set.
        gesture_teacher_anim?.let { rtcListener?.onAnimationView(it) }
    }

    override fun addTexture(textureView: TextureView?) {
        ApertureLogger.i("TeacherRtcFragment isBigRtc ${isBigRtc} view $textureView")
        // In big-RTC mode the texture is not mounted here; updateVideoStatus shows a background
        // instead.
        if (!isBigRtc) {
            when {
                textureView == null -> showLoading()
                else -> {
                    // Clearing first keeps at most one video view in the container.
                    rlRtcTeacherContainer?.removeAllViews()
                    goneLoading()
                    // A View can have only one parent, and adding one that is still attached
                    // elsewhere throws IllegalStateException, so it is detached first.
                    if (textureView.parent != null) {
                        (textureView.parent as ViewGroup).removeView(textureView)
                    }
                    rlRtcTeacherContainer?.addView(textureView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    updateVideoStatus()
                }
            }
        }
    }

    override fun removeTexture() {
        super.removeTexture()
        if (!isBigRtc) {
            // Removal is posted to the container's queue, so the views are cleared later, while
            // the cover below is shown at once.
            rlRtcTeacherContainer?.post {
                rlRtcTeacherContainer?.removeAllViews()
            }
            // The cover is reset with both flags false, and the container is hidden only if a
            // cover view exists.
            rtcLiveConverView?.let {
                it.updateCoverState(false, false)
                it.visibility = View.VISIBLE
                rlRtcTeacherContainer?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Example: if the panel is small and updateCoverState returns false while teacherView is still
     * null, the loading view shows and the container becomes GONE.
     */
    override fun updateVideoStatus() {
        if (isBigRtc) {
            rlRtcTeacherContainer?.removeAllViews()
            rtcLiveConverView?.visibility = View.GONE
            goneLoading()
            //View显示，Cover隐藏
            rlRtcTeacherContainer?.visibility = View.VISIBLE
            rlRtcTeacherContainer?.setBackgroundResource(ResourceIds.Drawable2.big_rtc_cover_background)
        } else {
            rlRtcTeacherContainer?.setBackgroundColor(Color.TRANSPARENT)
            rtcLiveConverView?.let { rcv ->
                if (rcv.updateCoverState(isTeacherInClassroom(), isTeacherCameraOpen)) {
                    //Cover显示，View隐藏
                    rcv.visibility = View.VISIBLE
                    goneLoading()
                    rlRtcTeacherContainer?.visibility = View.INVISIBLE
                } else {
                    //Cover隐藏
                    rcv.visibility = View.GONE
                    // A null teacherView means no video has arrived yet, so the loading dots stand
                    // in for it.
                    if (teacherView == null) {
                        showLoading()
                        rlRtcTeacherContainer?.visibility = View.GONE
                    } else {
                        goneLoading()
                        rlRtcTeacherContainer?.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Forces a redraw after the visibility changes above.
        rtcTeacherRoot?.invalidate()
    }

    override fun textureInit() {
        ApertureLogger.i("TeacherRtcFragment textureInit ")
        // This only builds the observers and does not subscribe them to anything.
        textureObs = Observer { textureView ->
            val isGetTextureView = textureView != null
            ApertureLogger.i("TeacherRtcFragment isGetTextureView $isGetTextureView " + "")
            if (isGetTextureView) {
                // The cast throws if the emitted value is not a TextureView.
                teacherView = textureView as TextureView
                addTexture(textureView)
            } else {
                showLoading()
            }
        }
        offlineObs = Observer { isOffline ->
            if (isOffline) {
                removeTexture()
                showTeacherNotInRoom()
            }
        }
    }

    override fun showLoading() {
        net_bad?.visibility = View.VISIBLE
        // The dot animation view is looked up inside the loading layout on each call, and its
        // start and stop calls pair with the visibility of net_bad.
        point_loading_layout?.findViewById<PointLoadingView>(ResourceIds.id.point_loading)?.startDotAnimation()
    }

    override fun goneLoading() {
        net_bad?.visibility = View.GONE
        point_loading_layout?.findViewById<PointLoadingView>(ResourceIds.id.point_loading)?.stopDotAnimation()
    }

    /**
     * Makes the cover visible without changing its state, which removeTexture has already reset.
     */
    override fun showTeacherNotInRoom() {
        rtcLiveConverView?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
