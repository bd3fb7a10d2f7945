/*
 * Shows the teacher's live video in a group class, switching one slot between a video TextureView
 * inside rlRtcTeacherContainer and a cover view for loading, offline or camera-off states.
 * textureInit builds observers: a new texture flows through addTexture into updateVideoStatus, and
 * an offline signal calls removeTexture, then showTeacherNotInRoom. A separate private-chat
 * LiveData shows or removes a text hint over the video. When not in big-RTC mode, the cover and
 * the container are kept in opposite visibility, so only one is seen at a time. All view fields
 * are found in onCreateView, and every later method uses them through safe calls.
 */
package com.edu.classroom.teacher

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.teacher.widget.GroupLiveCoverView
import com.edu.daliai.middle.ResourceIds

class GroupTeacherRtcFragment : AbsTeacherFragment() {

    val TAG = "GroupTeacherRtcFragment"
    var rootView: View? = null
    var lottieView: LottieAnimationView? = null
    /**
     * Assigned from outside this class; if it is still null in onViewCreated, the Lottie view is
     * never handed over.
     */
    var rtcListener: AnimationViewCallback? = null
    var rtcTeacherRoot: ConstraintLayout? = null
    var private_chat_container: FrameLayout? = null
    var rlRtcTeacherContainer: RelativeLayout? = null
    var rtcLiveConverView: GroupLiveCoverView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every view lookup happens once here, so the other methods do nothing with views until
        // the layout is inflated.
        rootView = inflater.inflate(ResourceIds.layout.fragment_group_live_teacher_rtc, container, false)
        lottieView = rootView?.findViewById(ResourceIds.id.gesture_teacher_anim)
        private_chat_container = rootView?.findViewById(ResourceIds.id.private_chat_container)
        rlRtcTeacherContainer = rootView?.findViewById(ResourceIds.id.rlRtcTeacherContainer)
        rtcLiveConverView = rootView?.findViewById(ResourceIds.id.rtcLiveConverView)
        return rootView
    }

    override fun inJect() {
        ScopedComponentFinder.find(GroupTeacherRtcFragmentInjector::class.java, this)
                .let { it.inject(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lottieView?.let { rtcListener?.onAnimationView(it) }
    }

    override fun initLiveData() {
        super.initLiveData()
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed, not when
        // the fragment is.
        viewModel.privateChatMessages.observe(viewLifecycleOwner, Observer { privateChatMessageIfNeed ->
            when (privateChatMessageIfNeed.status) {
                // Open and InProgress both lead to the hint and Close removes it; any other status
                // is ignored.
                PrivateChatStatus.Open, PrivateChatStatus.InProgress -> {
                    showPrivateChatViewIfNeed(privateChatMessageIfNeed)
                }
                PrivateChatStatus.Close -> {
                    hidePrivateChatView()
                }
                else -> {
                }
            }
        })
    }

    /**
     * A non-null value means a hint is on screen, and this stops a second one being added on
     * repeated Open or InProgress updates.
     */
    private var privateChatHintView: View? = null
    private fun showPrivateChatViewIfNeed(privateChatMessage: PrivateChatMessage) {
        if (privateChatHintView != null) {
            return
        }
        // Example: the teacher chats with student A while the current user is B, so B is not a
        // participant, the teacher is, and B sees the hint. If the current user is A, no hint is
        // shown.
        if (!isUserParticipateInChat(privateChatMessage) && isTeacherChatWithOther(privateChatMessage)) {
            // With no context the hint text falls back to an empty string.
            val hintTxt = context?.getString(ResourceIds.StringIds.teacher_private_chat) ?: ""
            val privateChatHintView = createTeacherHintView(hintTxt, private_chat_container)
            AnimatorFactory.createHandle {
                setOnStart {
                    // Alpha starts at 0 so the 120 ms alpha animation fades the hint in.
                    privateChatHintView.alpha = 0f
                }
                addAnimation {
                    setTargets(listOf(privateChatHintView))
                    setDuration(120)
                    animateAlpha()
                }
            }.start()
            // Stored only after the animation is started, so later updates return early at the
            // guard above.
            this@GroupTeacherRtcFragment.privateChatHintView = privateChatHintView
        }
    }

    private fun hidePrivateChatView() {
        privateChatHintView?.let { phv ->
            AnimatorFactory.createHandle {
                addAnimation {
                    setTargets(listOf(phv))
                    setDuration(120)
                    animateAlpha()
                }
                // The view is removed only when the fade ends so the fade can be seen. The field
                // is cleared at once below, so a new hint can be created while the old one is
                // still fading.
                setOnEnd {
                    private_chat_container?.removeView(phv)
                }
            }.start()
        }
        privateChatHintView = null
    }

    private fun createTeacherHintView(
            text: String,
            privateChatContainer: ViewGroup?
    ): View {
        val textView = TextView(context).apply {
            gravity = Gravity.CENTER
            includeFontPadding = false
            setTextColor(Color.WHITE)
            textSize = 12f
            setText(text)
            setBackgroundResource(ResourceIds.Color2.teacher_private_chat_hint)
            // Full width, with a fixed height from n.a(context, 28f), pinned to the bottom of the
            // frame.
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    n.a(context, 28f).toInt()
            ).apply {
                gravity = Gravity.BOTTOM
            }
        }
        // Added to the private_chat_container field; the hint is already attached when it is
        // returned.
        private_chat_container?.addView(textView)
        return textView
    }

    private fun isTeacherChatWithOther(privateChatMessage: PrivateChatMessage): Boolean {
        // Returns true when the teacher is sender or receiver. If teacherId has no value, only a
        // null uid can match.
        val teacherUserId = viewModel.teacherId.value
        return teacherUserId == privateChatMessage.senderUid || teacherUserId == privateChatMessage.receiverUid
    }

    private fun isUserParticipateInChat(privateChatMessage: PrivateChatMessage): Boolean {
        // The current user id is read from the global classroom config each time this is called.
        val userId = ClassroomConfig2.get().accountInfo.userIdProvider.invoke()
        return userId == privateChatMessage.senderUid || userId == privateChatMessage.receiverUid
    }

    override fun addTexture(view: TextureView?) {
        ApertureLogger.i(TAG + "" + isBigRtc + " view " + view)
        if (isBigRtc) {

        } else {
            if (view == null) {
                showLoading()
            } else {
                // Clearing first keeps at most one video view in the container.
                rlRtcTeacherContainer?.removeAllViews()
                goneLoading()
                // An Android view can have only one parent, and addView throws if the view is
                // still attached elsewhere, so it is detached first.
                if (view.parent != null) (view.parent as ViewGroup).removeView(view)
                rlRtcTeacherContainer?.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                updateVideoStatus()
            }
        }
    }

    override fun removeTexture() {
        super.removeTexture()
        if (isBigRtc) {

        } else {
            // Posted so the views are cleared on a later main-thread pass, after the cover has
            // been shown below.
            rlRtcTeacherContainer?.post {
                rlRtcTeacherContainer?.removeAllViews()
            }
            rtcLiveConverView?.also {
                // The cover is shown with all three status flags false, the same flag order
                // updateVideoStatus passes.
                it.updateCoverStatus(false, false, false)
                it.visibility = View.VISIBLE
                rlRtcTeacherContainer?.visibility = View.INVISIBLE
            }
        }
    }

    override fun textureInit() {
        ApertureLogger.i(TAG + " textureInit ")
        // A null value means no video yet, so the loading state is shown. A non-null value is kept
        // in teacherView so updateVideoStatus can tell whether video exists.
        textureObs = Observer {
            val isReceivedPhoto = it != null
            ApertureLogger.i("$TAG isGetTextureView $isReceivedPhoto ")
            if (isReceivedPhoto) {
                teacherView = it!!
                addTexture(it)
            } else {
                showLoading()
            }
        }
        //监听老师是否在房间中
        offlineObs = Observer {
            // Only true, meaning the teacher is offline, triggers a change; false leaves the
            // current view as it is.
            if (it) {
                removeTexture()
                showTeacherNotInRoom()
            }
        }
    }

    override fun updateVideoStatus() {
        if (isBigRtc) {
            // In big-RTC mode the slot shows no video: it is emptied and given a fixed background,
            // and the cover is hidden.
            rlRtcTeacherContainer?.removeAllViews()
            rtcLiveConverView?.visibility = View.GONE
            goneLoading()
            rlRtcTeacherContainer?.visibility = View.VISIBLE
            rlRtcTeacherContainer?.setBackgroundResource(ResourceIds.Drawable2.big_rtc_cover_background)
        } else {
            rlRtcTeacherContainer?.setBackgroundColor(Color.TRANSPARENT)
            rtcLiveConverView?.also {
                // The Boolean that updateCoverStatus returns decides the layout: true shows the
                // cover and hides the video container, false does the opposite. For example,
                // teacher present, camera on and teacherView set normally gives false, so the
                // video is shown.
                if (it.updateCoverStatus(isTeacherInClassroom(), isTeacherCameraOpen, teacherView == null)) {
                    it.visibility = View.VISIBLE
                    rlRtcTeacherContainer?.visibility = View.INVISIBLE
                } else {
                    it.visibility = View.GONE
                    rlRtcTeacherContainer?.visibility = View.VISIBLE
                }
            }
        }
        rtcTeacherRoot?.invalidate()
    }

    override fun showTeacherNotInRoom() {
        rtcLiveConverView?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        rtcLiveConverView?.let {
            // Loading reuses the cover view's bad-network state, with the video container hidden
            // behind it.
            it.showNetBadState()
            it.visibility = View.VISIBLE
            rlRtcTeacherContainer?.visibility = View.INVISIBLE
        }
    }

    override fun goneLoading() {
        rtcLiveConverView?.let {
            // Hiding the cover makes the container visible again, keeping the two views opposite.
            it.visibility = View.GONE
            rlRtcTeacherContainer?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
