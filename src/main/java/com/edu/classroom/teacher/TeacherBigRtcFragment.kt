/*
 * Shows the teacher's video stream full-size in big-screen mode. The layout is inflated hidden,
 * and the inherited isBigRtc flag decides on every callback whether the root is shown or kept
 * gone. The texture observer stores each new TextureView in the inherited teacherView field and
 * passes it to addTexture; the offline observer calls removeTexture and shows the
 * teacher-not-in-room overlay. updateVideoStatus reads teacherView and the classroom state to
 * switch between the loading overlay, the small-stream container and the not-in-room overlay.
 */
package com.edu.classroom.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.view.PointLoadingView
import com.edu.daliai.middle.R

class TeacherBigRtcFragment: AbsTeacherFragment() {
    private var rootView: View? = null


    /**
     * These getters search the current fragment view on every access, so they return null before
     * onCreateView or after the view is destroyed, and any call made through them is then skipped.
     */
    private val bigRtcTeacherContainer: RelativeLayout?
        //老师Rtc大屏容器
        get() = view?.findViewById<RelativeLayout>(R.id.bigRtcTeacherContainer)
    private val netBad: FrameLayout?
        get() = view?.findViewById<FrameLayout>(R.id.net_bad)
    private val pointLoadingLayout: View?
        get() = view?.findViewById<View>(R.id.point_loading_layout)

    private val bigRtcTeacherNotInRoom: FrameLayout?
        //老师未入教室
        get() = view?.findViewById<FrameLayout>(R.id.bigRtcTeacherNotInRoom)

    private val rlRtcTeacherContainer: RelativeLayout?
        //老师小流容器
        get() = view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)

    override fun inJect() {
        ScopedComponentFinder.find(TeacherBigRtcFragmentInjector::class.java, this)
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(R.layout.fragment_teacher_big_rtc, container, false)
                .apply {
                    // Starts hidden so nothing appears until addTexture or removeTexture checks
                    // isBigRtc.
                    visibility = View.GONE
                }
        return rootView
    }

    override fun addTexture(view: TextureView?) {
        ApertureLogger.i("TeacherBigRtcFragment isBigRtc " + isBigRtc + " view " + view)
        if (isBigRtc) {
            rootView?.visibility = View.VISIBLE
            // A null texture means no frame has arrived yet, so only the loading overlay is shown.
            if (view == null) {
                showLoading()
            } else {
                goneLoading()
                // A view can have only one parent, and addView throws if it is still attached
                // elsewhere, so it is detached first.
                if(view.parent != null){
                    (view.parent as ViewGroup).removeView(view)
                }
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                bigRtcTeacherContainer?.addView(view, -2, -2)
            }
        } else {
            rootView?.visibility = View.GONE
        }

    }

    override fun updateVideoStatus() {
        //处理老师的texture布局
        if (isBigRtc) {
            if (isTeacherInClassroom()) {
                bigRtcTeacherNotInRoom?.visibility = View.GONE
                // With no texture yet, the loading overlay replaces the small-stream container
                // until a frame arrives.
                if(teacherView == null){
                    showLoading()
                    rlRtcTeacherContainer?.visibility = View.GONE
                }else {
                    goneLoading()
                    rlRtcTeacherContainer?.visibility = View.VISIBLE
                }
            } else {
                bigRtcTeacherNotInRoom?.visibility = View.VISIBLE
            }
        }
    }

    //界面初始化时，监听texture回调
    override fun textureInit() {
        ApertureLogger.i("TeacherBigRtcFragment textureInit ")
        //监听老师texture画面回调
        textureObs = Observer { t ->
            var isGetTextureView = false
            if (t != null) {
                isGetTextureView = true
            }
            ApertureLogger.i("TeacherBigRtcFragment isGetTextureView $isGetTextureView ")
            if (isGetTextureView) {
                // Detaches the previous texture before teacherView is replaced; otherwise the old
                // view would stay in the container next to the new one.
                bigRtcTeacherContainer?.removeView(teacherView)
                teacherView = t as TextureView?
                addTexture(t)
            } else {
                showLoading()
            }
        }
        //监听老师推退流状态
        offlineObs = Observer { t ->
            if (t!!) {
                // Runs only when the observed value is true; a false value changes nothing.
                removeTexture()
                showTeacherNotInRoom()
            }
        }
    }

    //老师退流
    override fun removeTexture() {
        // The parent's teardown runs first; in big mode the root then stays visible so the
        // not-in-room overlay can be seen.
        super.removeTexture()
        if (isBigRtc) {
            rootView?.visibility = View.VISIBLE
            bigRtcTeacherContainer?.removeView(teacherView)
            bigRtcTeacherNotInRoom?.visibility = View.VISIBLE
        } else {
            rootView?.visibility = View.GONE
        }
    }

    override fun showLoading() {
        netBad?.visibility = View.VISIBLE
        // The dot animation view is looked up inside point_loading_layout on each call, so it is
        // skipped while that layout is absent.
        val pointLoading = pointLoadingLayout?.findViewById<PointLoadingView>(R.id.point_loading)
        pointLoading?.startDotAnimation()
    }

    override fun goneLoading() {
        netBad?.visibility = View.GONE
        val pointLoading = pointLoadingLayout?.findViewById<PointLoadingView>(R.id.point_loading)
        pointLoading?.stopDotAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
