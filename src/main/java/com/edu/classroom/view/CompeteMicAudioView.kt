/*
 * Audio layout of LinkMicView for competing for the mic, built around one apply button that
 * toggles between an apply state and a cancel state. setupViews finds the button and the loading
 * spinner, then installs the live click handler; setRecordStyle can later replace that handler. A
 * live tap disables the button, flips its selected flag and reports apply or cancel to
 * linkMicViewListener. resetState, initViews and initListeners switch between the spinner and the
 * button and restore the unselected look.
 */
package com.edu.classroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.daliai.middle.R

class CompeteMicAudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinkMicView(context, attrs, defStyleAttr) {
    override val layoutId: Int get() = R.layout.compete_mic_audio_view_layout

    override val itemPadding: Int get() = 36

    override val itemViewWidth: Int get() = 144

    /**
     * These three return R.dimen resource ids, not resolved pixel sizes.
     */
    override val minWidth: Int get() = R.dimen.compete_mic_audio_min_width

    override val minHeight: Int get() = R.dimen.compete_mic_audio_container_live_height

    override val minHeightForPlayback: Int get() = R.dimen.compete_mic_audio_container_playback_height

    private var applyTextView: TextView? = null
    private var loadingView: ButtonLoadingView? = null

    /**
     * The two views must be looked up before setLiveStyle, because the click listener is attached
     * through applyTextView.
     */
    override fun setupViews() {
        applyTextView = rootView.findViewById(R.id.linkmic_apply_tv)
        loadingView = rootView.findViewById(R.id.teach_link_loading)
        setLiveStyle()
    }

    override fun setLiveStyle() {
        applyTextView?.setOnClickListener {
            // Passing false disables the button through the override below, so further taps are
            // ignored until something re-enables it, such as resetState.
            trackLinkMicButtonState(false)
            resetAnimator()
            // Selected after toggling means the user has just applied
            if (applyTextView?.isSelected == true) {
                linkMicViewListener?.onApplyMic()
            } else {
                linkMicViewListener?.onCancelApplyMic()
            }
        }
    }

    override fun setRecordStyle() {
        // In record style a tap no longer applies or cancels; it only passes the context and a
        // string resource to n.a.
        applyTextView?.setOnClickListener {
            n.a(context, R.string.class_room_compete_mic_aiclass)
        }
    }

    /**
     * Puts the button back to its starting state: spinner hidden, button shown and enabled,
     * unselected, with the same text, colour and background as the unselected branch of
     * resetAnimator.
     */
    override fun resetState() {
        showRequiringState()
        initListeners()
        trackLinkMicButtonState(true)
        applyTextView?.isSelected = false
        applyTextView?.setTextColor(resources.getColor(R.color.font_color_f4))
        applyTextView?.setText(R.string.class_room_compete_mic_title)
        mLinkMicApplyLayout?.setBackgroundResource(R.drawable.aperture_btn_bg_round_20)
    }

    /**
     * Shows the animated spinner in place of the button; initListeners below does the reverse.
     */
    fun initViews() {
        applyTextView?.visibility = GONE
        loadingView?.visibility = View.VISIBLE
        loadingView?.startAnimation()
    }

    fun initListeners() {
        applyTextView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        loadingView?.stopAnimation()
    }

    fun resetAnimator() {
        // A null button counts as unselected, and the assignment does nothing when the button is
        // null.
        applyTextView?.isSelected = !(applyTextView?.isSelected ?: false)
        if (applyTextView?.isSelected == true) {
            mLinkMicApplyLayout?.setBackgroundResource(R.drawable.common_btn_grey999_bg_round_20)
            applyTextView?.setTextColor(resources.getColor(R.color.classroom_font_color_f0))
            applyTextView?.setText(R.string.class_room_compete_mic_cancel_title)
        } else {
            mLinkMicApplyLayout?.setBackgroundResource(R.drawable.aperture_btn_bg_round_20)
            applyTextView?.setTextColor(resources.getColor(R.color.font_color_f4))
            applyTextView?.setText(R.string.class_room_compete_mic_title)
        }
    }

    /**
     * Mirrors the tracked state onto the button's enabled flag, so isApplyEnabled reports the last
     * value passed here.
     */
    override fun trackLinkMicButtonState(isOn: Boolean) {
        super.trackLinkMicButtonState(isOn)
        applyTextView?.isEnabled = isOn
    }

    /**
     * Returns false before setupViews has found the button.
     */
    fun isApplyEnabled() = applyTextView?.isEnabled ?: false
}
