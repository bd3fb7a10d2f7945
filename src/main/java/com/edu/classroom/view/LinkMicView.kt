/*
 * A RelativeLayout base panel for the link-mic flow that inflates the layout named by subclasses,
 * looks up its child views, and switches between a default placeholder and a horizontal
 * participant list. The control icon flips linkMicEnabled, runs either the icon-rotate animation
 * or the width collapse through ViewAnimations, and then notifies linkMicViewListener. While
 * linkMicEnabled is false, the container width follows the adapter item count each time a list
 * child attaches or detaches. setClassMode sets the container height and which title views show
 * for each Scene. Subclasses supply the layout id, the dimension resource ids and the style and
 * reset hooks.
 */
package com.edu.classroom.view

import org.jetbrains.anko.dip
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.widget.DotLoadingView
import com.edu.classroom.core.Scene
import com.edu.classroom.anim.ViewAnimations
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.daliai.middle.R
import java.util.Locale

abstract class LinkMicView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  /**
   * Set on each click of the control icon. While it is true, resetAnimator makes no width changes
   * and resetLayout leaves the width as it is.
   */
  private var linkMicEnabled = false

  var linkMicViewListener: LinkMicViewListener? = null
  var recyclerView: RecyclerView? = null
  var mControlView: ImageView? = null
  var mLinkMicApplyLayout: FrameLayout? = null
  private var linkMicContainer: ConstraintLayout? = null
  private var titleLayout: LinearLayout? = null
  private var playbackTitleView: TextView? = null
  private var rankTextView: TextView? = null
  private var requiringView: DotLoadingView? = null
  private var upSelfContainer: LinearLayout? = null
  private var leftVoiceView: VoiceWaveView? = null
  private var rightVoiceView: VoiceWaveView? = null
  private var playbackController: ConstraintLayout? = null
  private var gapSpace: Space? = null
  private var defaultLayout: ConstraintLayout? = null

  private var playbackMode: Boolean = false

  /**
   * Read by showRequiringState, which hides the rank text in Playback and Record.
   */
  private var classMode = Scene.Live

  /**
   * True only when quaternaryText equals "half" ignoring case; the two state methods then adjust
   * the requiring view's left margin.
   */
  private val halfMode: Boolean = "half" == ClassroomConfig2.getInstance().quaternaryText.toLowerCase(Locale.getDefault())
  val classType: String = ClassroomConfig2.getInstance().quaternaryText

  abstract val layoutId: Int

  /**
   * minWidth, minHeight and minHeightForPlayback are dimension resource ids, resolved through
   * getDimensionPixelOffset.
   */
  abstract val minWidth: Int
  abstract val minHeight: Int

  abstract val minHeightForPlayback: Int
  /**
   * Both values are passed unchanged to the ViewAnimations width calls.
   */
  abstract val itemViewWidth: Int
  abstract val itemPadding: Int

  /**
   * initViews must run first because initListeners attaches to the views it finds. initListeners
   * then applies the Live mode and serial 0 as the starting state.
   */
  init {
    initViews()
    initListeners()
  }

  /**
   * Passed to startIconRotate when link mic is switched on.
   */
  open fun expandable(): Boolean {
    return false
  }

  abstract fun setupViews()
  abstract fun setLiveStyle()
  abstract fun setRecordStyle()
  abstract fun resetState()

  private fun initViews() {
    // The layout is inflated into this view, and the view has no parent during construction, so
    // rootView here is this view.
    LayoutInflater.from(context).inflate(layoutId, this)

    linkMicContainer = rootView.findViewById(R.id.linkmic_container)
    mControlView = rootView.findViewById(R.id.linkmic_control_iv)
    mLinkMicApplyLayout = rootView.findViewById(R.id.linkmic_apply_container)

    titleLayout = rootView.findViewById(R.id.layout_linkmic_title)
    rankTextView = rootView.findViewById(R.id.linkmic_rank_tv)
    requiringView = rootView.findViewById(R.id.linkmic_rank_requiring)

    playbackTitleView = rootView.findViewById(R.id.linkmic_playback_title)

    upSelfContainer = rootView.findViewById(R.id.linkmic_up_self_container)
    leftVoiceView = rootView.findViewById(R.id.linkmic_voice_view_left)
    rightVoiceView = rootView.findViewById(R.id.linkmic_voice_view_right)

    playbackController = rootView.findViewById(R.id.linkmic_playback_controller)
    gapSpace = rootView.findViewById(R.id.gap)

    defaultLayout = rootView.findViewById(R.id.linkmic_default_layout)

    recyclerView = rootView.findViewById(R.id.linkmic_recycler)
    recyclerView?.run {
      layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      // Item changes appear without RecyclerView's default animations; width changes are animated
      // separately in resetAnimator.
      itemAnimator = null
    }
    this.setupViews()
  }

  private fun initListeners() {
    // Every child attach or detach re-runs the width animation from the current adapter count,
    // except on detach while this view is GONE.
    recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
      override fun onChildViewAttachedToWindow(child: View) {
        resetAnimator()
      }

      override fun onChildViewDetachedFromWindow(child: View) {
        if (visibility == GONE) {
          return
        }
        resetAnimator()
      }
    })
    mControlView?.setOnClickListener {
      if (linkMicContainer == null || mControlView == null) {
        return@setOnClickListener
      }

      // Switching on runs the icon rotation and switching off runs the width collapse in expand();
      // in both cases the listener is then told the new state.
      linkMicEnabled = !linkMicEnabled
      if (linkMicEnabled) {
        expandLinkMic()
      } else {
        expand()
      }
      linkMicViewListener?.onMicEnabledChanged(linkMicEnabled)
    }
    // An empty listener makes this view clickable, so it consumes taps inside the panel.
    setOnClickListener { }

    this.setClassMode(Scene.Live)
    this.setSerialNumber(0)
  }

  /**
   * The level is clamped to 0..100 and scaled to 0..1. For example, 150 becomes 1.0, -5 becomes
   * 0.0 and 40 becomes 0.4, and both wave views get the same amplitude.
   */
  open fun setVoiceLevel(level: Int) {
    val validLevel = level.let {
      when {
        it < 0 -> 0
        it > 100 -> 100
        else -> it
      }
    }

    val amp = validLevel / 100f
    rightVoiceView?.setAmplitude(amp)
    leftVoiceView?.setAmplitude(amp)
  }

  /**
   * Numbers below 1 show as 0, and numbers above 99 show the exceed-max string. For example, 120
   * gives the overflow text and 7 formats the serial string with 7.
   */
  open fun setSerialNumber(number: Long) {
    val serial = if (number < 1) {
      0L
    } else {
      number
    }

    if (serial > 99) {
      rankTextView?.text = resources.getString(R.string.class_room_compete_mic_exceed_max_serial)
    } else {
      rankTextView?.text = resources.getString(R.string.class_room_compete_mic_serial, serial)
    }
  }

  /**
   * Returns early when the layout is already showing, otherwise it swaps visibility. The gap space
   * is then anchored below whichever block is visible.
   */
  open fun showDefaultLayout() {
    if (defaultLayout?.visibility == View.VISIBLE) {
      return
    }
    recyclerView?.visibility = View.GONE
    defaultLayout?.visibility = View.VISIBLE

    val params = gapSpace?.layoutParams as? ConstraintLayout.LayoutParams
    params?.topToBottom = R.id.linkmic_default_layout
  }

  open fun showRecyclerLayout() {
    if (recyclerView?.visibility == View.VISIBLE) {
      return
    }
    recyclerView?.visibility = View.VISIBLE
    defaultLayout?.visibility = View.GONE

    val params = gapSpace?.layoutParams as? ConstraintLayout.LayoutParams
    params?.topToBottom = R.id.linkmic_recycler
  }

  /**
   * Any ValueAnimator held in the container's tag is cancelled and cleared before the next width
   * animation starts, so two animations never drive the width at once.
   */
  private fun resetAnimator() {
    if (linkMicEnabled) {
      return
    }
    val itemCount = recyclerView?.adapter?.itemCount ?: 0
    linkMicContainer?.let {
      if (it.tag is ValueAnimator) {
        val animator = (it.tag as ValueAnimator)
        animator.cancel()
        it.tag = null
      }
      ViewAnimations.animateWidthChange(it, itemCount, itemViewWidth, itemPadding, classType)
    }
  }

  /**
   * Link mic is switched off first through performClick, which toggles the flag, collapses the
   * panel and notifies the listener. Without this, resetLayout would return before restoring the
   * minimum width.
   */
  open fun reset() {
    if (linkMicEnabled) {
      mControlView?.performClick()
    }
    resetState()
    showDefaultLayout()
    resetLayout()
  }

  /**
   * Clears the list's child views and any pending width animator. When link mic is off, it sets
   * both the container and its parent to the minWidth dimension.
   */
  open fun resetLayout() {
    recyclerView?.removeAllViews()
    if (linkMicContainer?.tag is ValueAnimator) {
      val animator = linkMicContainer?.tag as? ValueAnimator
      animator?.cancel()
      linkMicContainer?.tag = null
    }

    if (linkMicEnabled) {
      return
    }
    val params = linkMicContainer?.layoutParams as? ConstraintLayout.LayoutParams
    params?.width = context.resources.getDimensionPixelOffset(minWidth)
    linkMicContainer?.layoutParams = params
    val parentLayout = linkMicContainer?.parent as? View
    parentLayout?.layoutParams = parentLayout?.layoutParams?.apply {
      width = params?.width!!
    }
  }

  open fun expandLinkMic() {
    // Both views must have been found in the layout; a missing one throws here.
    ViewAnimations.startIconRotate(linkMicContainer!!, mControlView!!, expandable())
  }

  /**
   * Despite its name, this runs the collapse animation, sized from the adapter item count, with
   * optional end and update callbacks.
   */
  open fun expand(action: AnimatorListenerAdapter? = null, updateListener: ValueAnimator.AnimatorUpdateListener? = null) {
    val itemCount = recyclerView?.adapter?.itemCount ?: 0
    ViewAnimations.animateWidthCollapse(linkMicContainer!!, mControlView!!, itemCount, itemViewWidth, itemPadding, action, updateListener)
  }

  open fun showSelfUpMicState() {
    rankTextView?.visibility = View.GONE
    requiringView?.text = resources.getString(R.string.class_room_compete_mic_self_up_mic_title)
    // In half mode the requiring view's left margin is 0, whereas showRequiringState uses 5dp.
    if (halfMode) {
      (requiringView?.layoutParams as? LinearLayout.LayoutParams)?.apply {
        leftMargin = 0
        requiringView?.layoutParams = this
      }
    }
    upSelfContainer?.visibility = View.VISIBLE
    mLinkMicApplyLayout?.visibility = View.GONE
    // Entering the self-up-mic state closes an open link-mic panel through the same toggle path as
    // a user click.
    if (linkMicEnabled) {
      mControlView?.performClick()
    }
  }

  open fun showRequiringState() {
    // The rank is shown only outside Playback and Record.
    rankTextView?.visibility = if (classMode == Scene.Playback || classMode == Scene.Record) View.GONE else View.VISIBLE
    requiringView?.text = resources.getString(R.string.class_room_compete_mic_requiring)
    if (halfMode) {
      (requiringView?.layoutParams as? LinearLayout.LayoutParams)?.apply {
        leftMargin = context.dip(5)
        requiringView?.layoutParams = this
      }
    }
    upSelfContainer?.visibility = View.GONE
    mLinkMicApplyLayout?.visibility = View.VISIBLE
  }

  /**
   * Any Scene other than Playback and Record falls through to the same settings as Live. Playback
   * applies no style hook.
   */
  open fun setClassMode(scene: Scene) {
    classMode = scene
    when (classMode) {
      Scene.Playback -> {
        setPlaybackMode(true)
        setTitleVisible(false)
      }
      Scene.Record -> {
        setPlaybackMode(false)
        setRecordStyle()
        setTitleVisible(false)
      }
      Scene.Live -> {
        setPlaybackMode(false)
        setLiveStyle()
        setTitleVisible(true)
      }
      else -> {
        setPlaybackMode(false)
        setLiveStyle()
        setTitleVisible(true)
      }
    }
  }

  private fun setPlaybackMode(playback: Boolean) {
    // The playback controller is hidden in playback mode, and the container height switches
    // between the two min-height dimensions.
    playbackController?.visibility = if (playback) View.GONE else View.VISIBLE
    playbackMode = playback
    val layoutParams = linkMicContainer?.layoutParams as? ConstraintLayout.LayoutParams
    if (playback) {
      layoutParams?.height = context.resources.getDimensionPixelOffset(minHeightForPlayback)
    } else {
      layoutParams?.height = context.resources.getDimensionPixelOffset(minHeight)
    }
    linkMicContainer?.layoutParams = layoutParams
  }

  private fun setTitleVisible(visible: Boolean) {
    rankTextView?.visibility = if (visible) View.VISIBLE else View.GONE
    requiringView?.visibility = if (visible) View.VISIBLE else View.GONE
    playbackTitleView?.visibility = if (visible) View.GONE else View.VISIBLE
  }

  open fun trackLinkMicButtonState(isEnable: Boolean) {
    // Logs the click_linkmic_btn_state event with the enable flag and the fixed type "video".
    val stateBundle = Bundle()
    stateBundle.putBoolean("isEnable", isEnable)
    stateBundle.putString("type", "video")
    ApertureLogger.i("click_linkmic_btn_state", stateBundle)
  }
}
