/*
 * Shows the playback seek bar of a lesson room: a play/pause button, a two-layer progress bar,
 * elapsed and total time labels, a speed button and tappable markers for lesson components. It
 * reads state from AiRoomFragmentViewModel (durations, seek position, finished flag, component
 * list) and LessonRoomViewModel (pause flag, speed). User seeks are written back through
 * setSeekPosition and setSeekInfo. While seekPosition holds a value, updates from currentDuration
 * no longer move the bar or the label, and setting it back to null releases the repel lock. The
 * PlaybackControl methods animate the root view in and out and dismiss any open marker bubble; the
 * bus subscription made in onAttach is disposed in onDetach.
 */
package com.edu.daliai.middle.airoom.lesson.playback

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.beans.Triad
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.lesson.AiRoomFragment
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.airoom.lesson.utils.PlaybackPlaySubscriber
import com.edu.daliai.middle.airoom.lesson.utils.TimeFormatter
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.external.findTargetFragment
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.view.setPaddingAll
import org.json.JSONObject

class PlaybackSeekBarFragment : BaseFragment(), PlaybackControl {
    /**
     * Every logAction in this fragment goes through this logger, which tags entries with
     * PlaybackTags.
     */
    class PlaybackMonitorLog(e: MonitorLogger) : AimRoomLogger(e) {
        override fun getLogTitle(): LogTitles = PlaybackTags
    }

    private lateinit var seekLayout: View
    private lateinit var seekPlay: ImageView
    private lateinit var backSeekBar: SeekBar
    /**
     * Overlay bar drawn over backSeekBar. It is disabled in initListeners and only mirrors
     * backSeekBar's progress, so touches reach backSeekBar.
     */
    private lateinit var thumbView: SeekBar
    private lateinit var seekCurrentTimeTv: TextView
    private lateinit var seekTotalTimeTv: TextView
    private lateinit var seekSpeed: TextView
    private lateinit var seekBots: FrameLayout
    private val monitorLog = PlaybackMonitorLog(LessonTracker.tracker)
    /**
     * Resolved lazily from the enclosing AiRoomFragment; the `!!` makes the first access throw if
     * this fragment is not nested under one.
     */
    private val viewModel by lazy {
        ViewModelProvider(findTargetFragment(AiRoomFragment::class.java)!!)[AiRoomFragmentViewModel::class.java]
    }
    private val lessonVM by lazy {
        ViewModelProvider(requireActivity())[LessonRoomViewModel::class.java]
    }
    /**
     * Bus handler that clears seekPosition when a play message arrives; its disposable is released
     * in onDetach.
     */
    private val seekBarPlayMsgHandler = PlaybackPlaySubscriber(this::doBusMsgPlay)
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so onProgressChanged treats
     * every other progress change as display-only.
     */
    private var isTracing = false;
    /**
     * Sum of totalMaterials in seconds (formatting multiplies by 1000). It stays 0 until that
     * LiveData emits, and the currentDuration observer skips bar updates while it is 0.
     */
    private var totalDuration = 0L;
    private var clickCallback: (() -> Unit)? = null
    private var hideCallback: (() -> Unit)? = null
    private val speedFragment by lazy {
        PlaybackSpeedFragment()
    }

    /**
     * Holds at most one open marker bubble; showPopWindow sets it and removePopWindow dismisses
     * and clears it.
     */
    private var popWindow: PopupWindow? = null

    /**
     * Padding in dp around each marker icon. A marker is 2*6+8 = 20 dp wide and 16 dp tall, and
     * one padding is how far a marker may overhang either end of the bar.
     */
    private val tipPadding = 6.0f;


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The subscription is made on attach, before the view exists; doBusMsgPlay only touches
        // the view model.
        BusMsgBus.subscribe(seekBarPlayMsgHandler)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lesson_layout_playback_seekbar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound first because listeners and observers use the lateinit fields.
        initViews(view)
        initListeners()
        initObservers()
    }

    override fun onDetach() {
        super.onDetach()
        seekBarPlayMsgHandler.currentDisposable?.dispose()
    }

    override fun doShow(animated: Boolean) {
        // Does nothing while the view is not created.
        view?.apply {
            monitorLog.logAction("seekbar_show")
            with(animate()) {
                // Cancelling first stops a running hide animation, whose end action would
                // otherwise set the view INVISIBLE after this show.
                cancel()
                withStartAction {
                    visibility = View.VISIBLE
                }
                // Slides up over 400 ms when animated and jumps at once otherwise; the fade below
                // is started separately with a shorter duration.
                setDuration(if (animated) 400L else 0L)
                setInterpolator(PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f))
                translationY(0f)
                start()
            }
            animate().setDuration(if (animated) 180L else 0L)
                .setInterpolator(LinearInterpolator())
                .alpha(1f).start()
        }
    }

    override fun doHide(animated: Boolean) {
        view?.apply {
            monitorLog.logAction("seekbar_hide")
            with(animate()) {
                cancel()
                setDuration(if (animated) 400L else 0L)
                setInterpolator(PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f))
                // Slides down by 50 dp while fading out, then becomes INVISIBLE rather than GONE,
                // so its layout space is kept.
                translationY(ToastUtils.dpToPx(50f))
                withEndAction {
                    visibility = View.INVISIBLE
                }
                start()
            }
            animate().setDuration(if (animated) 180L else 0L)
                .setInterpolator(LinearInterpolator())
                .alpha(0f).start()
        }
        // Closes the marker bubble so it does not stay on screen over a hidden bar.
        removePopWindow()
    }

    override fun setClickCallback(action: (() -> Unit)?) {
        this.clickCallback = action
    }

    override fun setHideCallback(action: (() -> Unit)?) {
        this.hideCallback = action
    }

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    private fun initViews(view: View) {
        seekLayout = view.findViewById(R.id.seek_layout)
        seekPlay = view.findViewById(R.id.seek_play_pause)
        backSeekBar = view.findViewById(R.id.back_bar)
        thumbView = view.findViewById(R.id.fore_bar)
        seekCurrentTimeTv = view.findViewById(R.id.seek_current_time)
        seekTotalTimeTv = view.findViewById(R.id.seek_end_time)
        seekSpeed = view.findViewById(R.id.seek_speed)
        seekBots = view.findViewById(R.id.seek_bots)
        // The bar's content appears only in the Playback scene; in every other scene seekLayout is
        // GONE.
        seekLayout.visibility = if (viewModel.businessScene == BusinessScene.Playback) View.VISIBLE else View.GONE
    }

    private fun initListeners() {
        seekPlay.setOnClickListener {
            if (!ClickDebouncer.isClickAllowed()) {
                return@setOnClickListener
            }
            clickCallback?.invoke()
            // playerPause holds the state before the click: true means paused, so this click
            // resumes and is logged as "play". Nothing below runs while the value is null.
            lessonVM.playerPause.value?.apply {
                LessonTracker.trackEvent(
                    "ai_clsrm_pb_play_btn_click",
                    mapOf(
                        "play_status" to if (this) "play" else "pause"
                    )
                )
                monitorLog.logAction(
                    "seekbar_play_change", JSONObject().put(
                        "play_status",
                        if (this) "play" else "pause"
                    ).put(
                        "isFinished",
                        if (viewModel.finished.value == true) "true" else "false"
                    )
                )

                // Pausing registers repelLock with RepelManager and resuming unregisters it.
                if (!this) {
                    RepelManager.registerComponent(repelLock)
                } else {
                    // Resuming after the lesson finished restarts from the beginning: the finished
                    // flag is cleared, no seek is pending and the seek ratio is 0.
                    if (viewModel.finished.value == true) {
                        viewModel.setFinished(false)
                        viewModel.setSeekPosition(null)
                        viewModel.setSeekInfo(0f)
                    }
                    RepelManager.unregisterComponent(repelLock)
                }
            }
        }
        seekSpeed.setOnClickListener {
            if (!ClickDebouncer.isClickAllowed()) {
                return@setOnClickListener
            }
            val fragment = findTargetFragment(AiRoomFragment::class.java)!!
            // An empty mask container means the speed page is closed, so this button toggles it:
            // it slides in with replace, or is removed when already shown.
            if (fragment.childFragmentManager.findFragmentById(R.id.container_mask_content) == null) {
                // If RepelManager refuses the registration, the speed page is not opened.
                if (!RepelManager.registerComponent(speedFragment)) {
                    return@setOnClickListener
                }
                hideCallback?.invoke()
                fragment.childFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.core_common_slide_in,
                    R.anim.core_common_slide_out
                ).replace(
                    R.id.container_mask_content, speedFragment
                ).commitNowAllowingStateLoss()
                monitorLog.logAction("speed_page_show")
            } else {
                fragment.childFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.core_common_slide_in,
                    R.anim.core_common_slide_out
                ).remove(speedFragment).commit()
            }

        }
        // thumbView only displays progress; backSeekBar receives all touches.
        thumbView.isEnabled = false
        thumbView.isClickable = false
        backSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger2.debug("zx-seekBar", "onProgressChanged: ${seekBar?.progress} $fromUser")
                // Every change, whether from the user or from code, is mirrored onto the overlay
                // bar before the drag check.
                thumbView.progress = progress
                if (!isTracing) return
                monitorLog.logAction("seekbar_process_change")
                // Example: progress 250 of max 1000 with totalDuration 600 s gives a target of 150
                // s. A non-null seekPosition stops the currentDuration observer from moving the
                // bar until the seek ends.
                val targetDuration = (progress.toFloat() / backSeekBar.max * totalDuration).toLong()
                viewModel.setSeekPosition(targetDuration)
                clickCallback?.invoke()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Logger2.debug("zx-seekBar", "onStartTrackingTouch")
                monitorLog.logAction("seekbar_drag_begin")
                isTracing = true
                clickCallback?.invoke()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Logger2.debug("zx-seekBar", "onStopTrackingTouch ${seekBar?.progress?.toFloat()}")
                // The direction compares the drag target with the current playback time, with a
                // missing value counted as 0. Equal values count as backward.
                LessonTracker.trackEvent(
                    "ai_clsrm_pb_timeline_drag", mapOf(
                        "adjust_type" to "drag",
                        "direction" to if ((viewModel.seekPosition.value ?: 0L) > (viewModel.currentDuration.value ?: 0L)) "forward" else "backward"
                    )
                )

                monitorLog.logAction("seekbar_drag_end")
                isTracing = false;
                // seekPosition is cleared and the final ratio handed to setSeekInfo; progress 500
                // of max 1000 gives 0.5. The null seekPosition also unregisters repelLock through
                // the observer below.
                viewModel.setFinished(false)
                viewModel.setSeekPosition(null)
                viewModel.setSeekInfo((seekBar?.progress?.toFloat() ?: 0f) / backSeekBar.max)
            }

        })
    }

    private fun initObservers() {
        // Sums the values into seconds; for example [120, 300, 180] gives 600 s, formatted from
        // 600000 ms.
        viewModel.totalMaterials.observe(viewLifecycleOwner, Observer {
            var dir = 0L
            it.forEach { aLong ->
                dir += aLong
            }
            totalDuration = dir
            seekTotalTimeTv.text = TimeFormatter.formatDuration(dir * 1000)
            Logger2.debug("zx-seekBar", "totalMaterials：$it")
        })
        viewModel.finished.observe(viewLifecycleOwner, Observer {
            // On finish, the current time is pinned to the end so the label and bar show the full
            // length.
            if (it) viewModel.setCurrentDuration(totalDuration)
        })

        viewModel.totalComponents.observe(viewLifecycleOwner, Observer {
            if (it.isEmpty()) {
                return@Observer
            }
            // This local shadows the field: the first entry's first value is the timeline length
            // used to place the markers, and each marker is placed by its own first value.
            val totalDuration = it.first().first
            // Marker width in pixels, the same 20 dp used for the layout params in
            // genSeekHolderView.
            val tipWidth = ToastUtils.dpToPx(tipPadding * 2 + 8).toInt()
            // Posted so the markers are placed once the container has been laid out and has a width.
            seekBots.post { it.forEach { c ->
                var offsetLeft = ((c.first.toFloat() / totalDuration) * seekBots.width).toInt() - tipWidth / 2
                // Keep the marker inside the bar, allowing for its padding
                if (offsetLeft < -1 * ToastUtils.dpToPx(tipPadding)) {
                    offsetLeft = -1 * ToastUtils.dpToPx(tipPadding).toInt()
                }
                // At the right edge a marker may also overhang by one padding. Example: width 1000
                // px, tipWidth 40 px, padding 12 px; a marker at ratio 1.0 gives 980, and 980 + 40
                // - 12 = 1008 > 1000, so the offset becomes 972.
                if (offsetLeft + tipWidth - ToastUtils.dpToPx(tipPadding) > seekBots.width) {
                    offsetLeft = (seekBots.width - tipWidth + ToastUtils.dpToPx(tipPadding)).toInt()
                }
                // Entries with an empty second value get no marker, although their position was
                // still computed.
                if (c.second.isNotEmpty()) {
                    genSeekHolderView(c, seekBots, offsetLeft)
                }
            } }

        })
        viewModel.currentDuration.observe(viewLifecycleOwner, Observer {
            // While a seek is pending, playback time does not move the label or the bar, so the
            // dragged position stays visible. Example: 150 s of 600 s with max 1000 gives progress
            // 250.
            if (viewModel.seekPosition.value == null && it >= 0L) {
                seekCurrentTimeTv.text = TimeFormatter.formatDuration(it * 1000)
                if (totalDuration > 0L) {
                    val progress = (it.toFloat() / totalDuration * backSeekBar.max).toInt()
                    Logger2.debug("zx-seekBar", "current update seekBar: $it $progress")
                    // Writing backSeekBar.progress fires onProgressChanged, which only mirrors it
                    // because isTracing is false.
                    if (progress != backSeekBar.progress) {
                        thumbView.progress = progress
                        backSeekBar.progress = progress
                    }
                }
            }
        })

        viewModel.seekPosition.observe(viewLifecycleOwner, Observer {
            Logger2.debug("zx-observe-seekBar", "receive tracingDuration $it")
            // Null means no seek is pending, so the repel lock is released; otherwise the label
            // shows the target time.
            if (it == null) {
                RepelManager.unregisterComponent(repelLock)
            } else {
                seekCurrentTimeTv.text = TimeFormatter.formatDuration(it * 1000)
            }
        })

        lessonVM.playerPause.observe(viewLifecycleOwner, Observer {
            // true (paused) shows the play icon. The icon jumps by ±90 degrees and then turns back
            // by the same amount over 300 ms.
            seekPlay.setImageResource(if (it) R.drawable.lesson_icon_seek_play else R.drawable.lesson_icon_seek_pause)
            val degree = if (it) 90f else -90f
            val interpolator = CubicBezierInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
            seekPlay.animate().rotation(degree).setDuration(0).withEndAction {
                seekPlay.animate().rotationBy(-degree).setInterpolator(interpolator).setDuration(300).start()
            }.start()
        })

        lessonVM.playbackSpeed.observe(viewLifecycleOwner, Observer {
            // A speed of 1.5 is shown as "1.5x".
            seekSpeed.text = "${it}x"
        })
    }

    /**
     * Builds one tappable marker for a component triple and adds it to parent at offsetLeft; tag
     * keeps the triple for the click handlers below.
     */
    private fun genSeekHolderView(
            data: Triad<Long, String, String>,
            parent: ViewGroup,
            offsetLeft: Int
    ) {
        val seekHolderView = ImageView(context)
        seekHolderView.apply {
            seekHolderView.setImageResource(R.drawable.lesson_playback_cursor_icon)
            tag = data
            setPaddingAll(ToastUtils.dpToPx(tipPadding).toInt())
            setOnClickListener {
                if (!ClickDebouncer.isClickAllowed()) {
                    return@setOnClickListener
                }
                clickCallback?.invoke()
                Logger2.debug("zx-seekBar", "seekHolderView.click")
                removePopWindow()
                // Tapping a marker opens a bubble showing the triple's second value; tapping the
                // bubble seeks to the triple's first value.
                val bubble = LayoutInflater.from(this@PlaybackSeekBarFragment.context)
                    .inflate(R.layout.lesson_seekbar_popwindow_view, null)
                bubble.findViewById<TextView>(R.id.tip).text = (tag as Triad<Long, String, String>).second
                bubble.setOnClickListener {
                    if (!ClickDebouncer.isClickAllowed()) {
                        return@setOnClickListener
                    }
                    hideCallback?.invoke()
                    val holderData = tag as Triad<Long, String, String>
                    Logger2.debug("zx-seekBar", "bubble.click")
                    LessonTracker.trackEvent(
                        "ai_clsrm_pb_timeline_bubble_click",
                        mapOf(
                            "node_id" to holderData.third,
                            "component_type" to typeStrToEng(holderData.second)
                        )
                    )
                    monitorLog.logAction("seekbar_bubble_click")
                    removePopWindow()
                    // Negative times are clamped to 0. The ratio uses the field totalDuration, for
                    // example 150 / 600 = 0.25.
                    var target = holderData.first
                    if (target < 0) {
                        target = 0
                    }
                    viewModel.setSeekPosition(null)
                    viewModel.setSeekInfo(target / totalDuration.toFloat())
                }
                showPopWindow(bubble, this)
            }
        }
        // 20 dp by 16 dp, the same width as tipWidth used when placing markers.
        val params = ViewGroup.MarginLayoutParams(
            ToastUtils.dpToPx(tipPadding * 2 + 8).toInt(),
            ToastUtils.dpToPx(tipPadding * 2 + 4).toInt()
        ).apply {
            marginStart = offsetLeft
        }
        val lp = FrameLayout.LayoutParams(params)
        // Centered vertically in the FrameLayout; the horizontal position comes from marginStart.
        lp.gravity = Gravity.CENTER_VERTICAL
        parent.addView(seekHolderView, lp)
    }

    /**
     * Dismissing runs the dismiss listener set in showPopWindow, which calls hideCallback.
     */
    private fun removePopWindow() {
        Logger2.debug("zx-seekBar", "removePopWindow")
        if (popWindow != null) {
            Logger2.debug("zx-seekBar", "dismissPopWindow")
            popWindow!!.dismiss()//隐藏popupWindow
            popWindow = null
        }
    }


    private fun showPopWindow(bubble: View, holder: View) {
        Logger2.debug("zx-seekBar", "showPopWindow")

        // A focusable popup with a transparent background that accepts outside touches, so a tap
        // outside dismisses it and calls hideCallback.
        popWindow = PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow!!.setBackgroundDrawable(ColorDrawable(0))
        popWindow!!.isOutsideTouchable = true
        //關閉事件
        popWindow!!.setOnDismissListener {
            hideCallback?.invoke()
        }
        popWindow!!.update()
        // The bubble is not laid out yet, so it is measured without limits to get its size for
        // placement.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth: Int = popWindow!!.contentView.measuredWidth
        val popupHeight: Int = popWindow!!.contentView.measuredHeight
        val target = holder
        // showAsDropDown places the popup below the anchor, so a y offset of -(popup height +
        // marker height) puts the bubble just above the marker, centered on it. Example: marker
        // 40x32, bubble 200x60 gives x -80, y -92.
        val xOffSet: Int = target.width / 2 - popupWidth / 2
        val yOffSet: Int = -popupHeight - target.height
        //显示PopupWindow
        popWindow!!.showAsDropDown(holder, xOffSet, yOffSet)
    }

    /**
     * Maps component type labels to the values sent with the bubble click event; any other label
     * gives "".
     */
    private fun typeStrToEng(type: String): String {
        return when (type) {
            "问答题" -> "quiz"
            "老师笔记" -> "note"
            "简易问答" -> "quick_quiz"
            else -> ""
        }
    }

    // Called when a play message arrives on the bus
    private fun doBusMsgPlay() {
        // Clearing seekPosition releases the repel lock through the observer and lets
        // currentDuration move the bar again.
        viewModel.setSeekPosition(null)
    }

    override fun onDestroyView() {
        // The popup is anchored to a marker inside this view, so it is dismissed before the view
        // goes away.
        removePopWindow()
        super.onDestroyView()
    }
    /**
     * One instance is shared by the play button and the seekPosition observer, so the same object
     * is registered and unregistered.
     */
    private val repelLock by lazy {
        PlaybackRepelListener()
    }
}
