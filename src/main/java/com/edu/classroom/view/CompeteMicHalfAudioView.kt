/*
 * Half-screen audio link-mic panel for the compete-for-mic mode. It inflates its own layout, binds
 * the apply button's hand icon, loading spinner and hands-up Lottie view, and reports item sizes
 * and dimension resources to the LinkMicView base. In live style, a tap disables the button, flips
 * its selected state through resetAnimator, and then asks linkMicViewListener to apply or cancel
 * based on the new state. In record style, a tap only passes a string resource to n.a. resetState
 * returns the button to unselected and enabled, and initViews and initListeners switch between the
 * spinner and the hand icon.
 */
package com.edu.classroom.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.daliai.middle.linkmic.R

/**
 * 抢麦半音频连麦视图
 */
class CompeteMicHalfAudioView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : LinkMicView(context, set, defStyle) {
    override val layoutId: Int get() {
        return R.layout.compete_mic_half_audio_view_layout
    }

    override fun setupViews() {
        rootLayout = rootView.findViewById(R.id.linkmic_root)
        applyImageView = rootView.findViewById(R.id.linkmic_apply_iv)
        loadingView = rootView.findViewById(R.id.teach_link_loading)
        handsUpAnimation = rootView.findViewById(R.id.lottie_hands_up)
        setLiveStyle()
        // These margins are stored for the default expand update listener, and their values come
        // from n.a with the given float arguments.
        topMargin = n.a(context, 6.0f).toInt()
        rightMargin = n.a(context, 4.0f).toInt()
    }

    override val itemPadding: Int get() = 20

    override val itemViewWidth: Int get() = 132

    override fun expandable(): Boolean = true

    /**
     * Returns a dimension resource id rather than a size, and both height getters below do the
     * same.
     */
    override val minWidth: Int get() {
        return R.dimen.compete_mic_half_audio_min_width
    }

    override val minHeight: Int get() {
        return R.dimen.compete_mic_half_audio_container_live_height
    }

    override val minHeightForPlayback: Int get() {
        return R.dimen.compete_mic_half_audio_container_playback_height
    }

    override fun setLiveStyle() {
        mLinkMicApplyLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Disabling the button first blocks further taps until something calls
                // trackLinkMicButtonState(true), as resetState does.
                trackLinkMicButtonState(false)
                resetAnimator()
                // This check runs after resetAnimator's toggle, so a button that was unselected
                // before the tap is selected now and the request is an apply. The next tap flips
                // it back and cancels.
                if (mLinkMicApplyLayout?.isSelected == true) {
                    linkMicViewListener?.onApplyMic()
                } else
                    linkMicViewListener?.onCancelApplyMic()
            }
        })
    }

    override fun setRecordStyle() {
        mLinkMicApplyLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                n.a(context, R.string.class_room_compete_mic_aiclass)
            }
        })
    }

    override fun resetState() {
        resetLayout()
        initListeners()
        // 连麦按钮样式
        applyImageView?.setImageResource(R.drawable.icon_compete_mic_hand_up)
        mLinkMicApplyLayout?.setBackgroundResource(R.drawable.icon_bg_compete_mic_half_apply)
        trackLinkMicButtonState(true)
        // Cleared last so that the next tap toggles the button to selected and sends an apply.
        mLinkMicApplyLayout?.isSelected = false
    }

    /**
     * Shows the spinner in place of the hand icon while a request is pending, and initListeners
     * undoes this.
     */
    fun initViews() {
        applyImageView?.apply { visibility = View.GONE }
        loadingView?.run {
            visibility = View.VISIBLE
            startAnimation()
        }
    }

    fun initListeners() {
        applyImageView?.apply { visibility = View.VISIBLE }
        loadingView?.run {
            visibility = View.GONE
            stopAnimation()
        }
    }

    private var topMargin = 0
    private var rightMargin = 0

    override fun expand(
        animation: AnimatorListenerAdapter?,
        updateListener: ValueAnimator.AnimatorUpdateListener?
    ) {
        val closeParams = mControlView?.layoutParams as? ConstraintLayout.LayoutParams
        // Used only when the caller passes no listener. On each frame it re-applies the stored
        // margins, so the control view keeps its corner offset while the panel grows.
        val defaultUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                closeParams?.topMargin = topMargin
                closeParams?.rightMargin = rightMargin
                mControlView?.layoutParams = closeParams
            }
        }
        super.expand(animation, updateListener ?: defaultUpdateListener)
    }

    /**
     * A single shared instance, so it can be removed before being added and stays registered only
     * once however often the hand is raised. It hides and stops the Lottie view when the animation
     * ends.
     */
    private val handsUpEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            handsUpAnimation?.visibility = View.GONE
            handsUpAnimation?.cancelAnimation()
        }
    }

    fun resetAnimator() {
        // A null layout counts as unselected, so the toggle yields true.
        mLinkMicApplyLayout?.isSelected = !(mLinkMicApplyLayout?.isSelected ?: false)
        if (mLinkMicApplyLayout?.isSelected == true) {
            mLinkMicApplyLayout?.setBackgroundResource(R.drawable.icon_bg_compete_mic_half_unapply)
            applyImageView?.setImageResource(R.drawable.icon_compete_mic_hand_down)
            handsUpAnimation?.visibility = View.VISIBLE
            handsUpAnimation?.playAnimation()
            handsUpAnimation?.removeAnimatorListener(handsUpEndListener)
            handsUpAnimation?.addAnimatorListener(handsUpEndListener)
        } else {
            mLinkMicApplyLayout?.setBackgroundResource(R.drawable.icon_bg_compete_mic_half_apply)
            applyImageView?.setImageResource(R.drawable.icon_compete_mic_hand_up)
            handsUpAnimation?.visibility = View.GONE
            handsUpAnimation?.cancelAnimation()
        }
    }

    override fun trackLinkMicButtonState(enabled: Boolean) {
        super.trackLinkMicButtonState(enabled)
        mLinkMicApplyLayout?.isEnabled = enabled
    }

    /**
     * Returns false when the apply layout is null.
     */
    fun isApplyEnabled() : Boolean = mLinkMicApplyLayout?.isEnabled ?: false

    private var rootLayout: ConstraintLayout? = null
    private var applyImageView: ImageView? = null
    private var loadingView: ButtonLoadingView? = null
    private var handsUpAnimation: LottieAnimationView? = null
}
