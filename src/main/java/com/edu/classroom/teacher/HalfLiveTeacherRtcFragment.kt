/*
 * Half-live teacher view that switches between the RTC video container and a cover view, depending
 * on whether the teacher is in the classroom. It inflates its own layout, injects through a scoped
 * injector, and keeps its own in-classroom flag through overridden accessors. Every view lookup
 * goes through the fragment's view on each call and returns null once no view exists, so the
 * updates then do nothing.
 */
package com.edu.classroom.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.RelativeLayout
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.teacher.inject.HalfLiveTeacherRtcFragmentInjector
import com.edu.classroom.teacher.widget.HalfLiveCoverView
import com.edu.daliai.middle.R

/**
 * 半直播老师fragment
 * 继承普通老师Fragment，重写老师加入教室和不在教室时相应界面改变逻辑，区分全直播逻辑
 */
class HalfLiveTeacherRtcFragment : TeacherRtcFragment() {
    /**
     * The overridden accessors below make this the flag that updateVideoStatus reads. It stays
     * true until a state arrives.
     */
    private var teacherInClassroom: Boolean = true
        set

    /**
     * 返回包含老师RTC容器的Root布局
     */
    private fun getRtcHalfTeacherRoot() : ConstraintLayout? {
        return view?.findViewById(R.id.rtcHalfTeacherRoot)
    }

    /**
     * 返回老师RTC容器
     */
    private fun getRlRtcTeacherContainer() : RelativeLayout? {
        return view?.findViewById(R.id.rlRtcTeacherContainer)
    }

    /**
     * 返回老师不在教室时显示的背景view
     */
    private fun getHalfLiveConverView() : HalfLiveCoverView? {
        return view?.findViewById(R.id.halfLiveConverView)
    }

    override fun isTeacherInClassroom(): Boolean {
        return teacherInClassroom
    }

    override fun setTeacherInClassroom(flag: Boolean) {
        teacherInClassroom = flag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_half_live_teacher_rtc, container, false)

    override fun inJect() {
        ScopedComponentFinder.find(HalfLiveTeacherRtcFragmentInjector::class.java, this).inject(this)
    }

    /**
     * 更新视频状态
     * 老师在教室：更新背景view状态并隐藏，显示老师容器
     * 老师不在教室：背景view显示，老师容器不可见
     * 最后重绘根布局
     */
    override fun updateVideoStatus() {
        // The container's visibility is set only inside this block, so without the cover view the
        // container keeps its current state.
        getHalfLiveConverView()?.run {
            if (isTeacherInClassroom()) {
                // This branch runs only when the flag is true, so the argument is always true.
                updateCoverState(isTeacherInClassroom())
                visibility = View.GONE
                getRlRtcTeacherContainer()?.run {
                    visibility = View.VISIBLE
                }
            } else {
                updateCoverState(false)
                visibility = View.VISIBLE
                getRlRtcTeacherContainer()?.run {
                    // INVISIBLE keeps the container's space in the layout, unlike the GONE used in
                    // showTeacherNotInRoom.
                    visibility = View.INVISIBLE
                }
            }
        }

        getRtcHalfTeacherRoot()?.run {
            invalidate()
        }
    }

    /**
     * Shows the container and hides the cover without checking the in-classroom flag.
     */
    override fun updataFragmentVisiable() {
       getHalfLiveConverView()?.visibility = View.GONE
        getRlRtcTeacherContainer()?.run {
            visibility = View.VISIBLE
        }
    }
    /**
     * Shows the cover without changing the in-classroom flag, so the next updateVideoStatus can
     * undo it.
     */
    override fun showTeacherNotInRoom() {
        getHalfLiveConverView()?.run {
            updateCoverState(false)
        }
        getHalfLiveConverView()?.visibility = View.VISIBLE
        getRlRtcTeacherContainer()?.visibility = View.GONE
    }
}
