/*
 * Builds a row of answer options for a self-quiz and turns raw touches on them into press, release
 * and answer handling. initOptions creates one SelfQAOptionView per index, gives it its letter's
 * drawables, records it in optionViews and optionPressed, then binds a touch listener to each. The
 * listener sends DOWN, MOVE, UP and CANCEL to onOptionPress, onOptionMove, onOptionRelease and
 * onOptionCancel. These share the animating and scrolling flags and check SelfQAManager.finished.
 * A release that counts as a click calls performOptionClick and marks the manager finished, so
 * later touches no longer press or click. The getters expose an option's inner views by index.
 */
package com.bytedance.edu.pony.lesson.selfqa.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.selfqa.SelfQAManager
import com.bytedance.edu.pony.lesson.selfqa.animation.OptionAnimator
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfAnswerOptionType
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.ResourceIds.Drawable
import kotlin.math.abs
import kotlin.reflect.KFunction1

class OptionsContainer : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Press sets this false; leaving the hit area or a click sets it true. A press that slides out
     * and back in therefore stays true and gives no click on release.
     */
    private var animating = false
    /**
     * How many pixels the option's own screen position may shift after ACTION_DOWN before the
     * gesture counts as a scroll.
     */
    private var moveThreshold: Int = 20
    /**
     * Screen position of the option view, not of the finger, recorded on ACTION_DOWN.
     */
    private var startX = 0f
    private var startY = 0f
    private var scrolling = false

    /**
     * Hit band relative to the option's top-left on screen. For example, at density 2 with the
     * view top at 500px, only rawY from 540 to 720 counts, and rawX up to 176px right of the left
     * edge.
     */
    private var hitTopOffset = UiUtils.dpToPx(context, 20f)
    private var hitBottomOffset = UiUtils.dpToPx(context, 110f)
    private var hitWidth = UiUtils.dpToPx(context, 88f)

    /**
     * One triple per letter A–D in normal, correct, wrong order. optionCount must not exceed four,
     * the number of triples each list holds.
     */
    private var imageOptionDrawables = mutableListOf<List<Int>>()
    private var textOptionDrawables = mutableListOf<List<Int>>()

    /**
     * Pressed flag per option index. The touch listener reads it so that only one option can be
     * pressed at a time.
     */
    private val optionPressed = mutableMapOf<Int, Boolean>()
    private val optionViews = mutableMapOf<Int, SelfQAOptionView>()

    init {
        LayoutInflater.from(context).inflate(ResourceIds.Layout.self_qa_options_container, this)
        initOptionResources()
    }

    fun initOptions(optionCount: Int, optionType: SelfAnswerOptionType) {
        // Runs only while no views exist, so a later call keeps the first count and type.
        if (optionViews.isEmpty()) {
            repeat(optionCount) {
                val optionView = SelfQAOptionView(context)
                if (optionType == SelfAnswerOptionType.Image) {
                    optionView.setBackgroundList(imageOptionDrawables[it])
                } else {
                    optionView.setBackgroundList(textOptionDrawables[it])
                }
                this.optionPressed[it] = false
                this.optionViews[it] = optionView
                this.addView(optionView)
            }
            optionViews.forEach {
                bindTouchListener(it.key, it.value)
            }
        }
    }

    private fun bindTouchListener(optionId: Int, optionView: View) {
        optionView.setOnTouchListener { view, motionEvent ->
            val otherOptionViews = this.optionViews.filterKeys { it != optionId }
            // Only react while none of the other options is pressed
            if (otherOptionViews.count { this.optionPressed[it.key] == false } == this.optionViews.size - 1) {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val position = IntArray(2)
                        view.getLocationOnScreen(position)
                        startX = position[0].toFloat()
                        startY = position[1].toFloat()
                        scrolling = false
                        // A false result from the press lets the event reach the view's own
                        // onTouchEvent.
                        return@setOnTouchListener this.onOptionPress(motionEvent.rawX,
                                motionEvent.rawY, view, optionId)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val position = IntArray(2)
                        view.getLocationOnScreen(position)
                        // The option itself moved (e.g. the parent scrolls): treat the touch as a scroll
                        if (!scrolling) {
                            // For example, if the parent scrolls the option top from 300 to 325,
                            // 25 > 20 clears the press and sets scrolling. Later moves skip this
                            // check, and UP then gives no click.
                            if (abs(startX - position[0]) > moveThreshold || abs(startY - position[1]) > moveThreshold) {
                                optionPressed[optionId] = false
                                scrolling = true
                                if (!SelfQAManager.finished) {
                                    OptionAnimator.playOptionRelease(view)
                                }
                                return@setOnTouchListener true
                            }
                        }
                        return@setOnTouchListener this.onOptionMove(motionEvent.rawX,
                                motionEvent.rawY, view, optionId)
                    }
                    MotionEvent.ACTION_UP -> {
                        return@setOnTouchListener this.onOptionRelease(optionId, view)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        return@setOnTouchListener this.onOptionCancel(optionId, view)
                    }
                    else -> return@setOnTouchListener this.onOptionMove(motionEvent.rawX,
                            motionEvent.rawY, view, optionId)
                }
            }

            return@setOnTouchListener false
        }
    }

    /**
     * Only the vertical band is checked here; the horizontal bound is applied in onOptionMove.
     * Once finished, this returns true without pressing.
     */
    private fun onOptionPress(touchX: Float, touchY: Float, view: View, optionId: Int): Boolean {
        if (!SelfQAManager.finished) {
            val position = IntArray(2)
            view.getLocationOnScreen(position)

            if (touchY < position[1] + hitTopOffset || touchY > position[1] + hitBottomOffset) {
                return false
            }

            optionPressed[optionId] = true
            animating = false

            OptionAnimator.playOptionPress(view)
        }
        return true
    }

    /**
     * Leaving the band on either axis clears the press and plays the release animation once,
     * guarded by the pressed flag. Moving back inside does not press again. It always consumes the
     * event.
     */
    private fun onOptionMove(touchX: Float, touchY: Float, view: View, optionId: Int): Boolean {
        if (!SelfQAManager.finished) {
            val position = IntArray(2)
            view.getLocationOnScreen(position)

            if (touchY < position[1] + hitTopOffset || touchY > position[1] + hitBottomOffset) {
                if (optionPressed[optionId] == true) {
                    optionPressed[optionId] = false
                    animating = true

                    OptionAnimator.playOptionRelease(view)
                }
                return true
            }

            if (touchX < position[0] || touchX > position[0] + hitWidth) {
                if (optionPressed[optionId] == true) {
                    optionPressed[optionId] = false
                    animating = true

                    OptionAnimator.playOptionRelease(view)
                }
                return true
            }
        }

        return true
    }

    /**
     * A click needs the session unfinished, no slide out of bounds and no scroll. scrolling is
     * reset either way, so the next gesture starts clean.
     */
    private fun onOptionRelease(optionId: Int, view: View): Boolean {
        if (!SelfQAManager.finished && !animating && !scrolling) {
            optionPressed[optionId] = false
            // Marking animating and finished before the click runs blocks a second click from the
            // same or a later release.
            animating = true

            optionViews[optionId]?.performOptionClick()
            SelfQAManager.markFinished()

            OptionAnimator.playOptionRelease(view)
        }

        scrolling = false

        return true
    }

    /**
     * The press is cleared even after finishing, so this option no longer blocks the others in the
     * listener's filter.
     */
    private fun onOptionCancel(optionId: Int, view: View): Boolean {
        optionPressed[optionId] = false

        if (!SelfQAManager.finished) {
            OptionAnimator.playOptionRelease(view)
        }

        return true
    }

    /**
     * Wraps the callback so it receives the option index. It does nothing for an index with no
     * view, so it must follow initOptions.
     */
    fun setOptionOnClickListener(optionId: Int, option: KFunction1<Int, Unit>) {
        optionViews[optionId]?.setOptionOnClickListener {
            option.invoke(optionId)
        }
    }

    /**
     * These getters return null for an index initOptions has not created.
     */
    fun getOptionBackgroundContainer(optionId: Int): FrameLayout? {
        return optionViews[optionId]?.optionBackGroundContainerView
    }

    fun getOptionBackgroundView(optionId: Int): ImageView? {
        return optionViews[optionId]?.optionBackgroundView
    }

    fun getOptionBackgroundCorrectView(optionId: Int): ImageView? {
        return optionViews[optionId]?.optionBackgroundCorrectView
    }

    fun getOptionTextView(optionId: Int): TextView? {
        return optionViews[optionId]?.optionTextView
    }

    fun getOptionImageView(optionId: Int): ImageView? {
        return optionViews[optionId]?.optionImageView
    }

    fun getOptionView(optionId: Int) = optionViews[optionId]

    /**
     * The order of the adds fixes the mapping from index to letter: index 0 is A through index 3
     * is D, in each list.
     */
    private fun initOptionResources() {
        imageOptionDrawables.add(listOf(Drawable.self_qa_img_option_a_normal,
                Drawable.self_qa_img_option_a_correct,
                Drawable.self_qa_img_option_a_wrong))
        imageOptionDrawables.add(listOf(Drawable.self_qa_img_option_b_normal,
                Drawable.self_qa_img_option_b_correct,
                Drawable.self_qa_img_option_b_wrong))
        imageOptionDrawables.add(listOf(Drawable.self_qa_img_option_c_normal,
                Drawable.self_qa_img_option_c_correct,
                Drawable.self_qa_img_option_c_wrong))
        imageOptionDrawables.add(listOf(Drawable.self_qa_img_option_d_normal,
                Drawable.self_qa_img_option_d_correct,
                Drawable.self_qa_img_option_d_wrong))
        textOptionDrawables.add(listOf(Drawable.self_qa_text_option_a_normal,
                Drawable.self_qa_text_option_a_correct,
                Drawable.self_qa_text_option_a_wrong))
        textOptionDrawables.add(listOf(Drawable.self_qa_text_option_b_normal,
                Drawable.self_qa_text_option_b_correct,
                Drawable.self_qa_text_option_b_wrong))
        textOptionDrawables.add(listOf(Drawable.self_qa_text_option_c_normal,
                Drawable.self_qa_text_option_c_correct,
                Drawable.self_qa_text_option_c_wrong))
        textOptionDrawables.add(listOf(Drawable.self_qa_text_option_d_normal,
                Drawable.self_qa_text_option_d_correct,
                Drawable.self_qa_text_option_d_wrong))
    }

}
