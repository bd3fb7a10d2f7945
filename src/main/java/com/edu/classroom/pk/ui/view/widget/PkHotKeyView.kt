/*
 * Drives a classroom panel with four hot-word buttons and four hot emoji buttons, and reports each
 * choice to a HotKeyListener. setHotWords fills the word buttons and wires the touch handlers,
 * then togglePanel slides the panel in. Emoji taps and long-press ticks go through
 * showEmojiBubble, which launches a bubble, and then updateCombo, which counts repeats of the same
 * emoji. The running count is reported as one event when the emoji changes or when comboResetTask
 * fires 650 ms after the last hit. The panel toggle, resetEmojiState and release all clear the
 * same shared combo fields.
 */
package com.edu.classroom.pk.ui.view.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat

import com.bytedance.common.utility.UIUtils
import com.bytedance.services.apm.api.ExceptionReporter
import com.edu.classroom.base.rx.ioToMainObservable
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.ui.utils.FastClickGuard
import com.edu.classroom.pk.ui.utils.OnMultiClickListener
import com.edu.daliai.middle.R

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.random.Random

import org.jetbrains.anko.dip

/**
 * Inflates layout_pk_hot_key into itself and looks up all child views through findCachedViewById.
 * The view only works fully after setHotWords, because the click and touch handlers are installed
 * there.
 */
class PkHotKeyView constructor(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    /**
     * Set by setHotWords; refreshPanelIfHasWords refuses to open the panel while this is null or
     * empty.
     */
    private var hotWords: List<String>? = null

    interface HotKeyListener {
        /**
         * type is 0 for a hot word with combo 0 and comboType "click". type is 1 for an emoji
         * combo, where content is the emoji index followed by the combo count.
         */
        fun onHotKeyClick(type: Int, content: String, combo: Int, comboType: String)
        fun onPanelToggled(collapsed: Boolean)
    }

    /**
     * No-op receiver, so events have a target before setOnHotKeyClickListener is called.
     */
    class DefaultHotKeyListener : HotKeyListener {
        override fun onHotKeyClick(type: Int, content: String, combo: Int, comboType: String) {
        }

        override fun onPanelToggled(collapsed: Boolean) {
        }
    }

    /**
     * Every call goes through ?., so setting null simply drops events.
     */
    private var hotKeyListener: HotKeyListener? = DefaultHotKeyListener()
    /**
     * The panel slide animator that is running; togglePanel cancels it before it starts the next
     * one.
     */
    private var hotKeyAnimator: ValueAnimator? = null
    /**
     * Interval subscription that emits bubbles during a long press; it is also held in disposables
     * until disposeEmojiTimer removes it.
     */
    private var emojiTimerDisposable: Disposable? = null
    /**
     * Created lazily by findCachedViewById and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Index of the emoji being counted, or -1 when no combo is running. The touch handlers use it
     * to ignore other emojis during a combo.
     */
    @Volatile
    private var currentEmojiIndex = -1
    /**
     * Raw hit count of the current combo; -1 means none. It is read through lastEmojiCombo.
     */
    @Volatile
    private var comboCount = -1
    /**
     * Set to 1 when an emoji gesture starts and back to 0 when it ends or is reset. While it is 1,
     * only the emoji in currentEmojiIndex is handled.
     */
    @Volatile
    private var clickState = 0
    /**
     * Caps the reported count at 999, and -1 stays -1, so the checks for a count above 0 reject
     * the no-combo state.
     */
    private val lastEmojiCombo: Int
        get() = min(comboCount, 999)
    // Bits of clickMode: 1 = long press, 2 = single tap
    private val pressFlag = 1
    private val clickFlag = 1 shl 1
    /**
     * Collects pressFlag and clickFlag over one combo and is turned into a label by clickType.
     */
    private var clickMode = 0

    // true while the hot key panel is collapsed
    private var panelCollapsed = true
    /**
     * Owns the timer subscriptions; release disposes it.
     */
    private val disposables = CompositeDisposable()
    /**
     * The pending haptic pulse; each new pulse disposes the previous one first.
     */
    private var hapticDisposable: Disposable? = null

    // Reports the running emoji combo once no further hit arrives in time
    private val comboResetTask = object : Runnable {
        override fun run() {
            // Fires only when a combo exists. For example, index 2 with 15 hits sends content
            // "215" and combo 15, then clears the gesture and combo state.
            if (currentEmojiIndex != -1 && lastEmojiCombo > 0) {
                hotKeyListener?.onHotKeyClick(1, "$currentEmojiIndex$lastEmojiCombo", lastEmojiCombo, clickType)
                clickState = 0
                clickMode = 0
                currentEmojiIndex = -1
                comboCount = -1
            }
        }
    }

    /**
     * The panel starts fully transparent; onAnimationStart in togglePanel sets alpha to 1 on the
     * first slide.
     */
    init {
        inflate(context, R.layout.layout_pk_hot_key, this)
        val hotkeyPanel = findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!
        hotkeyPanel.alpha = 0f
    }

    /**
     * Shows the view, binds the four words, installs every handler, and then expands the panel.
     */
    fun setHotWords(wordsList: List<String>) {
        visibility = View.VISIBLE
        this.hotWords = wordsList
        // Indexes 0 to 3 are read directly, so the list must hold at least four entries or an
        // IndexOutOfBoundsException is thrown.
        findCachedViewById<TextView>(R.id.firstHotWords)!!.text = wordsList[0]
        findCachedViewById<TextView>(R.id.secondHotWords)!!.text = wordsList[1]
        findCachedViewById<TextView>(R.id.thirdHotWords)!!.text = wordsList[2]
        findCachedViewById<TextView>(R.id.forthHotWords)!!.text = wordsList[3]

        // Each word button shrinks its text to the largest of 8, 10 or 12 dp that fits.
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
            findCachedViewById<TextView>(R.id.firstHotWords)!!,
            intArrayOf(8, 10, 12),
            TypedValue.COMPLEX_UNIT_DIP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
            findCachedViewById<TextView>(R.id.secondHotWords)!!,
            intArrayOf(8, 10, 12),
            TypedValue.COMPLEX_UNIT_DIP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
            findCachedViewById<TextView>(R.id.thirdHotWords)!!,
            intArrayOf(8, 10, 12),
            TypedValue.COMPLEX_UNIT_DIP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
            findCachedViewById<TextView>(R.id.forthHotWords)!!,
            intArrayOf(8, 10, 12),
            TypedValue.COMPLEX_UNIT_DIP
        )

        // With splitting off, a multi-touch gesture is not shared among several children of each
        // panel.
        findCachedViewById<ConstraintLayout>(R.id.hotEmojiPanel)!!
            .setMotionEventSplittingEnabled(false)
        findCachedViewById<LinearLayout>(R.id.hotWordsPanel)!!
            .setMotionEventSplittingEnabled(false)

        // Each word button forwards its own word only when FastClickGuard.allowClick() agrees. The
        // listener captures wordsList, not the hotWords field.
        findCachedViewById<TextView>(R.id.firstHotWords)!!.setOnClickListener {
            if (FastClickGuard.allowClick()) {
                hotKeyListener?.onHotKeyClick(0, wordsList[0], 0, "click")
            }
        }
        findCachedViewById<TextView>(R.id.secondHotWords)!!.setOnClickListener {
            if (FastClickGuard.allowClick()) {
                hotKeyListener?.onHotKeyClick(0, wordsList[1], 0, "click")
            }
        }
        findCachedViewById<TextView>(R.id.thirdHotWords)!!.setOnClickListener {
            if (FastClickGuard.allowClick()) {
                hotKeyListener?.onHotKeyClick(0, wordsList[2], 0, "click")
            }
        }
        findCachedViewById<TextView>(R.id.forthHotWords)!!.setOnClickListener {
            if (FastClickGuard.allowClick()) {
                hotKeyListener?.onHotKeyClick(0, wordsList[3], 0, "click")
            }
        }

        // Emoji buttons map to listener indexes in reverse order: first is 3, second is 2, third
        // is 1 and fourth is 0. The combo marker end margins are 0, 67, 143 and 219 dp.
        findCachedViewById<ImageView>(R.id.firstHotEmoji)!!.setOnTouchListener(object : OnMultiClickListener() {
            override fun isLongClickEnabled(): Boolean = true

            override fun onMultiClick(v: View?, isPressed: Boolean, isLongClick: Boolean) {
                // The first gesture claims clickState. While a gesture is active, a touch on a
                // different emoji returns here, so only the emoji in currentEmojiIndex can add
                // hits.
                if (clickState == 0) {
                    clickState = 1
                } else if (currentEmojiIndex != 3) {
                    return
                }
                // Plays a press pulse that scales to 0.9 and back to 1.0.
                animateScaleOf(this@PkHotKeyView, findCachedViewById<ImageView>(R.id.firstHotEmoji)!!, 1.0f, 0.9f)
                // A long press starts the repeating timer. A press that is not a long press stops
                // the timer and frees clickState. A release spawns one bubble.
                if (isPressed) {
                    if (isLongClick) {
                        clickMode = clickMode or pressFlag
                        // The margin is passed in dp here because startEmojiTimer converts it with
                        // dip itself.
                        startEmojiTimerOf(this@PkHotKeyView, 3, findCachedViewById<ImageView>(R.id.firstHotEmoji)!!, 0)
                    } else {
                        cancelEmojiTimer(this@PkHotKeyView)
                        clickState = 0
                    }
                } else if (showEmojiBubbleOf(this@PkHotKeyView, 3, findCachedViewById<ImageView>(R.id.firstHotEmoji)!!)) {
                    // Marks the click bit and counts the hit only when a bubble was actually
                    // added. The tap path converts the margin to pixels right here.
                    clickMode = clickMode or clickFlag
                    updateComboOf(this@PkHotKeyView, 3, 0)
                    if (v != null) {
                        scheduleHapticOf(this@PkHotKeyView, v)
                    }
                }
            }

            // Ending a long press stops the timer. The combo stays pending until comboResetTask or
            // a switch to another emoji reports it.
            override fun onLongPressEnd() {
                cancelEmojiTimer(this@PkHotKeyView)
                clickState = 0
            }
        })
        // Same handler as the first emoji, but with index 2 and a 67 dp margin.
        findCachedViewById<ImageView>(R.id.secondHotEmoji)!!.setOnTouchListener(object : OnMultiClickListener() {
            override fun isLongClickEnabled(): Boolean = true

            override fun onMultiClick(v: View?, isPressed: Boolean, isLongClick: Boolean) {
                if (clickState == 0) {
                    clickState = 1
                } else if (currentEmojiIndex != 2) {
                    return
                }
                animateScaleOf(this@PkHotKeyView, findCachedViewById<ImageView>(R.id.secondHotEmoji)!!, 1f, 0.9f)
                if (isPressed) {
                    if (isLongClick) {
                        clickMode = clickMode or pressFlag
                        startEmojiTimerOf(this@PkHotKeyView, 2, findCachedViewById<ImageView>(R.id.secondHotEmoji)!!, 67)
                    } else {
                        cancelEmojiTimer(this@PkHotKeyView)
                        clickState = 0
                    }
                } else if (showEmojiBubbleOf(this@PkHotKeyView, 2, findCachedViewById<ImageView>(R.id.secondHotEmoji)!!)) {
                    clickMode = clickMode or clickFlag
                    updateComboOf(this@PkHotKeyView, 2, context.dip(67))
                    if (v != null) {
                        scheduleHapticOf(this@PkHotKeyView, v)
                    }
                }
            }

            override fun onLongPressEnd() {
                cancelEmojiTimer(this@PkHotKeyView)
                clickState = 0
            }
        })
        // Same handler, with index 1 and a 143 dp margin.
        findCachedViewById<ImageView>(R.id.thirdHotEmoji)!!.setOnTouchListener(object : OnMultiClickListener() {
            override fun isLongClickEnabled(): Boolean = true

            override fun onMultiClick(v: View?, isPressed: Boolean, isLongClick: Boolean) {
                if (clickState == 0) {
                    clickState = 1
                } else if (currentEmojiIndex != 1) {
                    return
                }
                animateScaleOf(this@PkHotKeyView, findCachedViewById<ImageView>(R.id.thirdHotEmoji)!!, 1f, 0.9f)
                if (isPressed) {
                    if (isLongClick) {
                        clickMode = clickMode or pressFlag
                        startEmojiTimerOf(this@PkHotKeyView, 1, findCachedViewById<ImageView>(R.id.thirdHotEmoji)!!, 143)
                    } else {
                        cancelEmojiTimer(this@PkHotKeyView)
                        clickState = 0
                    }
                } else if (showEmojiBubbleOf(this@PkHotKeyView, 1, findCachedViewById<ImageView>(R.id.thirdHotEmoji)!!)) {
                    clickMode = clickMode or clickFlag
                    updateComboOf(this@PkHotKeyView, 1, context.dip(143))
                    if (v != null) {
                        scheduleHapticOf(this@PkHotKeyView, v)
                    }
                }
            }

            override fun onLongPressEnd() {
                cancelEmojiTimer(this@PkHotKeyView)
                clickState = 0
            }
        })
        // Same handler, with index 0 and a 219 dp margin.
        findCachedViewById<ImageView>(R.id.forthHotEmoji)!!.setOnTouchListener(object : OnMultiClickListener() {
            override fun isLongClickEnabled(): Boolean = true

            override fun onMultiClick(v: View?, isPressed: Boolean, isLongClick: Boolean) {
                if (clickState == 0) {
                    clickState = 1
                } else if (currentEmojiIndex != 0) {
                    return
                }
                animateScaleOf(this@PkHotKeyView, findCachedViewById<ImageView>(R.id.forthHotEmoji)!!, 1f, 0.9f)
                if (isPressed) {
                    if (isLongClick) {
                        clickMode = clickMode or pressFlag
                        startEmojiTimerOf(this@PkHotKeyView, 0, findCachedViewById<ImageView>(R.id.forthHotEmoji)!!, 219)
                    } else {
                        cancelEmojiTimer(this@PkHotKeyView)
                        clickState = 0
                    }
                } else if (showEmojiBubbleOf(this@PkHotKeyView, 0, findCachedViewById<ImageView>(R.id.forthHotEmoji)!!)) {
                    clickMode = clickMode or clickFlag
                    updateComboOf(this@PkHotKeyView, 0, context.dip(219))
                    if (v != null) {
                        scheduleHapticOf(this@PkHotKeyView, v)
                    }
                }
            }

            override fun onLongPressEnd() {
                cancelEmojiTimer(this@PkHotKeyView)
                clickState = 0
            }
        })
        // Forcing the state to collapsed makes the toggle below always expand, even if the panel
        // was open.
        panelCollapsed = true
        togglePanel()
    }

    // Collapses the panel if it is expanded; returns true if it was already collapsed
    fun collapseIfExpanded(): Boolean {
        // Returns the state before the call. true means it was already collapsed; false means a
        // collapse has just started.
        val collapsed = panelCollapsed
        if (collapsed) {
            return collapsed
        } else {
            togglePanel()
            return collapsed
        }
    }

    /**
     * Expands only when words were set and the panel is collapsed; otherwise it does nothing.
     */
    fun refreshPanelIfHasWords() {
        if (hotWords.isNullOrEmpty()) {
            return
        }
        if (!panelCollapsed) return
        togglePanel()
    }

    fun setOnHotKeyClickListener(listener: HotKeyListener?) {
        hotKeyListener = listener
    }

    /**
     * Cancels the view's property animator, then runs two 120 ms linear scale stages in sequence.
     * They go from begin to end and back, so the whole pulse lasts 240 ms.
     */
    private fun animateScale(target: View, begin: Float, end: Float) {
        target.animate()?.cancel()
        val scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, begin, end)
        val scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, begin, end)
        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 120
            interpolator = LinearInterpolator()
            setTarget(target)
        }.let { expandAnimator ->
            val scaleX2 = ObjectAnimator.ofFloat(target, View.SCALE_X, end, begin)
            val scaleY2 = ObjectAnimator.ofFloat(target, View.SCALE_Y, end, begin)
            AnimatorSet().apply {
                playTogether(scaleX2, scaleY2)
                duration = 120
                interpolator = LinearInterpolator()
                setTarget(target)
            }.let { shrinkAnimator ->
                AnimatorSet().apply {
                    // The outer set runs the first two sets in order, so the view ends at its
                    // begin scale.
                    playSequentially(expandAnimator, shrinkAnimator)
                    setTarget(target)
                }.start()
            }
        }
    }

    /**
     * Flips panelCollapsed, drops any emoji combo without reporting it, notifies the listener, and
     * then slides hotkeyPanel by its own measured height.
     */
    private fun togglePanel() {
        // Cancelling first makes the old animator's cancel callback read panelCollapsed before the
        // flip, so the panel snaps to the old target before the new slide.
        hotKeyAnimator?.cancel()
        panelCollapsed = !panelCollapsed
        // Clears the combo handler and timer, so no pending combo is reported after a toggle.
        resetEmojiState()
        ValueAnimator.ofFloat(0f, 1f).apply {
            // The curve is used only on API 21 and above; older devices keep the default
            // interpolator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                interpolator = PathInterpolator(0.15f, 0.12f, 0f, 1f)
            }
            // A collapse takes 320 ms and an expand takes 380 ms.
            duration = if (panelCollapsed) 320L else 380L
            hotKeyAnimator = this
            addUpdateListener {
                val value = it.animatedValue as Float
                // When collapsing, translationY moves from 0 to measuredHeight. When expanding, it
                // moves from measuredHeight to 0. For example, a 300 px panel is at 150 px halfway
                // either way.
                if (panelCollapsed) {
                    findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.run {
                        translationY = measuredHeight * value
                    }
                } else {
                    findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.run {
                        translationY = measuredHeight * (1 - value)
                    }
                }
            }
            addListener(object : Animator.AnimatorListener {
                // Snaps to the final position. It hides a collapsed panel and installs the close
                // button handler only while the panel is expanded.
                override fun onAnimationEnd(animation: Animator) {
                    if (panelCollapsed) {
                        findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.run {
                            visibility = View.GONE
                            translationY = measuredHeight.toFloat()
                        }
                        findCachedViewById<ImageView>(R.id.closePanelBtn)!!.setOnClickListener(null)
                    } else {
                        findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.run {
                            visibility = View.VISIBLE
                            translationY = 0f
                        }
                        findCachedViewById<ImageView>(R.id.closePanelBtn)!!.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (!panelCollapsed) {
                                    togglePanel()
                                }
                            }
                        })
                    }
                }

                // Does the same as onAnimationEnd, so a cancelled slide still leaves the panel in
                // a consistent final state.
                override fun onAnimationCancel(animation: Animator) {
                    if (panelCollapsed) {
                        findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.run {
                            visibility = View.GONE
                            translationY = measuredHeight.toFloat()
                        }
                        findCachedViewById<ImageView>(R.id.closePanelBtn)!!.setOnClickListener(null)
                    } else {
                        findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.run {
                            visibility = View.VISIBLE
                            translationY = 0f
                        }
                        findCachedViewById<ImageView>(R.id.closePanelBtn)!!.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (!panelCollapsed) {
                                    togglePanel()
                                }
                            }
                        })
                    }
                }

                // Makes the panel visible before it moves; this also clears the alpha 0 set in
                // init.
                override fun onAnimationStart(animation: Animator) {
                    findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.visibility = View.VISIBLE
                    findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // The listener is told before the slide starts, and it gets the new state.
            hotKeyListener?.onPanelToggled(panelCollapsed)
            start()
        }
    }

    /**
     * Counts one hit for index and moves the combo marker to margin pixels from the end. It then
     * restarts the 650 ms idle timer that reports the combo.
     */
    private fun updateCombo(index: Int, margin: Int) {
        // Switching emojis reports the previous combo at once and then starts a new count at 1.
        if (index != currentEmojiIndex) {
            handler?.removeCallbacks(comboResetTask)
            // Reports the combo that is being replaced with the current clickType before clickMode
            // is cleared.
            if (currentEmojiIndex >= 0 && lastEmojiCombo > 0) {
                hotKeyListener?.onHotKeyClick(1, "$currentEmojiIndex$lastEmojiCombo", lastEmojiCombo, clickType)
                clickState = 0
                clickMode = 0
                currentEmojiIndex = -1
            }
            // comboCount is set here, so a first hit and a switch both begin at 1.
            comboCount = 1
            (findCachedViewById<View>(R.id.comboGuidLine)!!.layoutParams as ConstraintLayout.LayoutParams).run {
                marginEnd = margin
                findCachedViewById<View>(R.id.comboGuidLine)!!.layoutParams = this
            }
        } else {
            // Same emoji: the count builds on the capped value. For example, at 999 it becomes
            // 1000 and still reads as 999.
            comboCount = lastEmojiCombo + 1
        }
        currentEmojiIndex = index

        // Shows the counter only if it is hidden, then always writes the capped count.
        if (findCachedViewById<ComboCountView>(R.id.comboCounter)!!.visibility != View.VISIBLE) {
            findCachedViewById<ComboCountView>(R.id.comboCounter)!!.show()
        }
        findCachedViewById<ComboCountView>(R.id.comboCounter)!!.setComboCount(lastEmojiCombo)

        // Each hit pushes the report back, so a combo ends only after 650 ms with no hits.
        handler?.removeCallbacks(comboResetTask)
        handler?.postDelayed(comboResetTask, 650)
    }

    /**
     * Adds a bubble that flies from the tapped emoji. Returns addEmojiBubble's result, and the
     * callers count a hit only when it is true.
     */
    private fun showEmojiBubble(index: Int, target: ImageView): Boolean {
        // A collapsed panel takes no hits; it also stops any timer and frees clickState.
        if (panelCollapsed) {
            disposeEmojiTimer()
            clickState = 0
            return false
        } else {
            // The start point is the target's horizontal centre and one third of its height in
            // this view's coordinates, shifted by fixed pixel offsets.
            val emojiX = findCachedViewById<ConstraintLayout>(R.id.hotEmojiPanel)!!.x + target.x + target.measuredWidth / 2 - 45
            val emojiY = findCachedViewById<ConstraintLayout>(R.id.hotkeyPanel)!!.y + findCachedViewById<ConstraintLayout>(R.id.hotEmojiPanel)!!.y + target.measuredHeight / 3 - 50
            val start = PointF(emojiX, emojiY)
            // Picks a side at random so that bubbles fan out to the left or right.
            val xDirection = if (Random.nextBoolean()) -1 else 1
            val radius = context.dip(200)
            var deltaX = Random.nextInt(context.dip(200) * 0.71F.toInt(), context.dip(200))
            deltaX *= xDirection
            // Picks deltaY so that the destination lies on a circle of radius dip(200) around the
            // start. The subtraction on the next line makes the bubble rise.
            val deltaY = sqrt(Math.pow(radius.toDouble(), 2.0) - Math.pow(deltaX.toDouble(), 2.0)).toInt()
            // abs keeps both destination coordinates non-negative.
            val destination = PointF(abs(start.x + deltaX), abs(start.y - deltaY))
            return findCachedViewById<EmojiBubbleLayout>(R.id.emojiLayout)!!.addEmojiBubble(index, start, destination)
        }
    }

    /**
     * Safe to call repeatedly, because the field is null after the first call.
     */
    private fun disposeEmojiTimer() {
        emojiTimerDisposable?.let {
            it.dispose()
            disposables.remove(it)
        }
        emojiTimerDisposable = null
    }

    /**
     * Replaces any running timer with one that ticks every 80 ms. Each tick adds a bubble, counts
     * a hit and plays a haptic pulse, so a one-second hold gives about 12 hits.
     */
    private fun startEmojiTimer(index: Int, target: ImageView, margin: Int) {
        disposeEmojiTimer()
        emojiTimerDisposable = Observable.interval(80, TimeUnit.MILLISECONDS)
            .ioToMainObservable()
            .subscribe {
                if (showEmojiBubbleOf(this@PkHotKeyView, index, target)) {
                    updateComboOf(this@PkHotKeyView, index, context.dip(margin))
                    scheduleHapticOf(this@PkHotKeyView, target)
                }
            }
        // Added to disposables so that release also stops it.
        emojiTimerDisposable?.let { disposables.add(it) }
    }

    /**
     * Clears bubbles, the counter, the timer and any pending combo report. The combo is dropped
     * without being sent.
     */
    private fun resetEmojiState() {
        findCachedViewById<EmojiBubbleLayout>(R.id.emojiLayout)?.removeAllViews()
        findCachedViewById<ComboCountView>(R.id.comboCounter)?.reset()
        findCachedViewById<ComboCountView>(R.id.comboCounter)?.visibility = View.GONE
        disposeEmojiTimer()
        clickState = 0
        handler?.removeCallbacks(comboResetTask)
        comboCount = -1
        currentEmojiIndex = -1
    }

    private fun scheduleHaptic(target: View) {
        // Only the newest haptic request stays live. The pulse runs on Schedulers.single() and
        // ignores the system haptic setting. Errors go to ErrorLogConsumer.
        hapticDisposable?.dispose()
        hapticDisposable =
            Single.just(0).observeOn(Schedulers.single()).subscribe(HapticFeedbackConsumer<Int>(target), ErrorLogConsumer.ERROR_LOGGER)
    }

    /**
     * Stops input and animation and clears all combo state. Any failure is reported instead of
     * thrown.
     */
    fun release() {
        try {
            findCachedViewById<ImageView>(R.id.firstHotEmoji)?.isEnabled = false
            findCachedViewById<ImageView>(R.id.secondHotEmoji)?.isEnabled = false
            findCachedViewById<ImageView>(R.id.thirdHotEmoji)?.isEnabled = false
            findCachedViewById<ImageView>(R.id.forthHotEmoji)?.isEnabled = false
            findCachedViewById<ImageView>(R.id.firstHotEmoji)?.animate()?.cancel()
            findCachedViewById<ImageView>(R.id.secondHotEmoji)?.animate()?.cancel()
            findCachedViewById<ImageView>(R.id.thirdHotEmoji)?.animate()?.cancel()
            findCachedViewById<ImageView>(R.id.forthHotEmoji)?.animate()?.cancel()

            resetEmojiState()
            findCachedViewById<EmojiBubbleLayout>(R.id.emojiLayout)?.clearBubbles()
            handler?.removeCallbacks(comboResetTask)
            // After this, a disposed CompositeDisposable disposes anything added to it, so later
            // timers stop at once.
            disposables.dispose()
            currentEmojiIndex = -1
            comboCount = -1
        } catch (throwable: Throwable) {
            ExceptionReporter.report(throwable, "")
        }
    }

    /**
     * Top mode uses 52 dp side margins and other modes use 12 dp. The margins are on the emoji
     * panel's end and on both sides of the words panel.
     */
    fun applyLayoutMode(topMode: Boolean) {
        findCachedViewById<ConstraintLayout>(R.id.hotEmojiPanel)?.layoutParams.let {
            (it as? ViewGroup.MarginLayoutParams)?.let { margin ->
                margin.marginEnd = UIUtils.dip2Px(context, if (topMode) 52f else 12f).toInt()
                findCachedViewById<ConstraintLayout>(R.id.hotEmojiPanel)?.layoutParams = margin
            }
        }
        findCachedViewById<LinearLayout>(R.id.hotWordsPanel)?.layoutParams.let {
            (it as? ViewGroup.MarginLayoutParams)?.let { margin ->
                margin.marginStart = UIUtils.dip2Px(context, if (topMode) 52f else 12f).toInt()
                margin.marginEnd = margin.marginStart
                findCachedViewById<LinearLayout>(R.id.hotWordsPanel)?.layoutParams = margin
            }
        }
    }

    /**
     * Turns clickMode bits into a label: 1 is "press", 2 is "click", and 3 (both bits) is
     * "clickandpress".
     */
    private val clickType: String
        get() = when (clickMode) {
            1 -> "press"
            2 -> "click"
            3 -> "clickandpress"
            else -> ""
        }

    /**
     * Lazily creates the cache, then returns the cached view or looks it up and stores the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedViewById(id: Int): T? {
        viewCache.run {
            if (viewCache == null) {
                viewCache = HashMap()
            }
            var view = viewCache?.get(id)
            // A null entry counts as a miss, so an id that is not found is looked up again on each
            // call.
            if (view == null) {
                view = findViewById(id)
                viewCache?.put(id, view)
            }
            return view as T?
        }
    }

    /**
     * Performs a virtual-key haptic on the given view, whatever value is emitted.
     */
    private class HapticFeedbackConsumer<T>(private val view: View) : Consumer<T> {
        override fun accept(t: T) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        }
    }

    /**
     * Logs the Rx error through PKLogger; one shared instance serves all haptic subscriptions.
     */
    private class ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            PKLogger.e("", throwable)
        }

        companion object {
            val ERROR_LOGGER: ErrorLogConsumer = ErrorLogConsumer()
        }
    }

    /**
     * Thin forwarders that the touch listeners and timer use to call this view's private methods
     * on a given instance.
     */
    companion object {
        private fun updateComboOf(instance: PkHotKeyView, index: Int, margin: Int) {
            instance.updateCombo(index, margin)
        }

        private fun showEmojiBubbleOf(instance: PkHotKeyView, index: Int, target: ImageView): Boolean {
            return instance.showEmojiBubble(index, target)
        }

        private fun startEmojiTimerOf(instance: PkHotKeyView, index: Int, target: ImageView, margin: Int) {
            instance.startEmojiTimer(index, target, margin)
        }

        private fun animateScaleOf(instance: PkHotKeyView, target: View, begin: Float, end: Float) {
            instance.animateScale(target, begin, end)
        }

        private fun scheduleHapticOf(instance: PkHotKeyView, target: View) {
            instance.scheduleHaptic(target)
        }

        private fun cancelEmojiTimer(instance: PkHotKeyView) {
            instance.disposeEmojiTimer()
        }
    }
}
