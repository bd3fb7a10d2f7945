/*
 * Shows a set of answer options as a small animated menu that slides out of an anchor view inside
 * a host FrameLayout. Callers chain setContainer, setListener and setOptions before calling show,
 * because show reads the container and the measured item sizes. setOptions measures each option
 * view and works out the stacked offset of each item. show adds the views at the anchor and slides
 * them above or below it; dismiss slides them back and removes them, then reports the tapped
 * option to the listener once the exit animation ends.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.qav2.entity.OptionItemEntity
import com.edu.ev.latex.android.data.QuestionAnswerModel

class FillOptionBlankPopupMenu(private val context: Context, private val mode: Int) {

    private val name = "FillOptionBlankPopupMenu"
    /**
     * Must be set through setContainer before show or dismiss, or the lateinit access throws.
     */
    private lateinit var container: FrameLayout
    private val items = arrayListOf<ChoiceBlankItem>()
    private var listener: ((position: Int, item: OptionItemEntity) -> Unit)? = null
    /**
     * Stops dismiss from running twice, so the exit animation and the listener callback happen at
     * most once per show.
     */
    private var isShown = false


    // item's measured width for exposing
    var maxItemWidth: Int = 0
        private set

    // item's measured height for exposing
    var maxItemHeight: Int = 0
        private set

    // content's height comprised of all items height for exposing
    var contentHeight: Int = 0
        private set

    // the more extra height for parent view to show the list completely
    private val extraHeight = UiUtils.dpToPx(context, 56f)


    // distance between each item
    private var itemSpacing = 0
    /**
     * Saved by show and read by both animation helpers, so items clear the anchor itself before
     * being stacked.
     */
    private var anchorHeight = 0
    /**
     * Chosen in show and read again in animateItemOut, so items retract in the same direction they
     * opened.
     */
    private var isDropDown = true
    private var anchorGap = UiUtils.dp(44f)


    fun setContainer(container: FrameLayout): FillOptionBlankPopupMenu {
        this.container = container
        return this
    }

    fun setListener(listener: (position: Int, item: OptionItemEntity) -> Unit): FillOptionBlankPopupMenu {
        this.listener = listener
        return this
    }

    /**
     * Returns the first option whose LaTeX text is contained in the model's answer_res, checking
     * in list order. Returns null when answer_res is null or nothing matches.
     */
    fun findMatchingOption(model: QuestionAnswerModel): OptionItemEntity? {
        items.forEach {
            var matched = model.answer_res?.contains(it.data.optionLatexText)
            if (matched == true){
                return it.data
            }
        }
        return null
    }

    fun setOptions(choiceOptions: List<OptionItemEntity>): FillOptionBlankPopupMenu {
        val choiceOptionViewList = arrayListOf<FillBlankOptionView>()

        choiceOptions.forEachIndexed { index, option ->
            val view = FillBlankOptionView(context).apply {
                setOption(option)
                layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                // Measures each view with an AT_MOST 1024 spec on both axes, so the widest and
                // tallest natural size can be taken as the common cell size for every item.
                measure(
                    View.MeasureSpec.makeMeasureSpec(
                        1024,
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        1024,
                        View.MeasureSpec.AT_MOST
                    )
                )
                // Views start invisible so animateItemIn can fade them in.
                alpha = 0f
            }
            choiceOptionViewList.add(view)

            maxItemWidth = Math.max(maxItemWidth, view.measuredWidth)
            maxItemHeight = Math.max(maxItemHeight, view.measuredHeight)
        }

        // With itemSpacing at 0, four items of height 100 give a contentHeight of 400.
        contentHeight = choiceOptionViewList.size * (maxItemHeight + itemSpacing)

        choiceOptionViewList.forEachIndexed { index, option ->
            val item =
                ChoiceBlankItem(
                    optionIndex = index,
                    data = choiceOptions[index],
                    choiceOptionView = option,
                    width = maxItemWidth,
                    height = maxItemHeight,
                    transY = index.toFloat() * maxItemHeight + (index + 1f) * itemSpacing
                )
            items.add(item)
            // The tag lets the click handler in show recover this item from the clicked view.
            option.tag = item
        }
        return this
    }

    fun show(anchor: View) {
        isShown = true
        // first ensure container can place all of choice options
        with(container) {
            val remainSpace = height - anchor.bottom
            // Grows the container only when the anchor ends inside it and the list would overflow.
            // For example, a height of 1000, anchor.bottom of 800 and contentHeight of 300 leave
            // 200 of room, so the new height is 1000 + 100 + extraHeight.
            if (remainSpace >= 0 && contentHeight > remainSpace) {
                layoutParams.height = height + (contentHeight - remainSpace) + extraHeight
            }
        }
        val animatorsSet = AnimatorSet()

        anchorHeight = anchor.height
        var anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        // open downward when there is not enough room above the anchor
        isDropDown = anchorLocation[1] < contentHeight + anchorGap

        var delay = 240L
        // Staggers the starts. With four items the step is 60, so the delays are 240, 180, 120 and
        // 60, and the last item appears first.
        val step = delay/items.size
        items.forEachIndexed { index, item ->
            with(container) {
                // place the option view at the anchor's position if it is not attached yet
                if (indexOfChild(item.choiceOptionView) == -1) {
                    // Each view starts exactly over the anchor, with size fixed to the shared cell
                    // size; the translation animation then moves it out to its slot.
                    val layoutParams = FrameLayout.LayoutParams(anchor.layoutParams).also {
                        it.leftMargin = anchor.left
                        it.topMargin = anchor.top
                        it.width = maxItemWidth
                        it.height = maxItemHeight
                    }
                    addView(item.choiceOptionView, layoutParams)
                }
                animateItemIn(item, delay, animatorsSet)
                item.choiceOptionView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The clicked view is passed as well, so only the chosen option skips
                        // fading out.
                        dismiss(view, view?.tag as ChoiceBlankItem)
                    }
                })

            }
            delay -= step
        }
        animatorsSet.start()
    }

    fun dismiss(view: View? = null, selected: ChoiceBlankItem? = null) {
        if (!isShown) return
        isShown = false
        val animatorsSet = AnimatorSet()
        val step = (240 / items.size)
        items.forEachIndexed { index, item ->
            val isClickedView = item.choiceOptionView == view
            // The tapped item only slides back, so it stays visible as it returns to the anchor;
            // the others also fade.
            animateItemOut(item, animatorsSet, isClickedView)
        }
        animatorsSet.start()
        animatorsSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            // Calls the listener only after the exit animation, then resets alpha and translation
            // and detaches the views so the next show can add them again.
            override fun onAnimationEnd(animator: Animator) {
                selected?.let {
                    listener?.invoke(it.optionIndex, it.data)
                }
                items.forEach {
                    it.choiceOptionView.alpha = 0f
                    it.choiceOptionView.translationY = 0f
                    container.removeView(it.choiceOptionView)
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
    }

    private fun animateItemOut(
        item: ChoiceBlankItem,
        animatorSet: AnimatorSet,
        includeSelectedItem: Boolean
    ) {
        // Gives the same signed offset that animateItemIn ended on, so each item moves from its
        // slot back to 0 at the anchor.
        val upY = if (isDropDown) anchorHeight + item.transY else (anchorHeight + item.transY) * -1
        val moveAnim =
            ObjectAnimator.ofFloat(item.choiceOptionView, "translationY", upY, 0f)
        item.choiceOptionView.setEnableSelected(false)
        moveAnim.duration = 180L
        moveAnim.interpolator = PathInterpolator(0.390f, 0.575f, 0.565f, 1f)

        val alphaAnim = ObjectAnimator.ofFloat(item.choiceOptionView, "alpha", 1f, 0f)
        alphaAnim.duration = 100
        alphaAnim.interpolator = LinearInterpolator()
        if (includeSelectedItem) {
            // playTogether adds to any animations already in the set, so every item's animators
            // run side by side.
            animatorSet.playTogether(
                moveAnim
            )
        } else {
            animatorSet.playTogether(
                moveAnim,
                alphaAnim
            )
        }
    }

    private fun animateItemIn(
        item: ChoiceBlankItem,
        delay: Long,
        animatorsSet: AnimatorSet
    ) {
        val startY = anchorHeight + item.transY
        val endY = if (isDropDown) startY else -1 * startY
        val translationAnimator =
            ObjectAnimator.ofFloat(item.choiceOptionView, "translationY", 0f, endY)
        item.choiceOptionView.setEnableSelected(true)
        translationAnimator.duration = 240L
        translationAnimator.interpolator = PathInterpolator(0.390f, 0.575f, 0.565f, 1f)

        val alphaAnimator = ObjectAnimator.ofFloat(item.choiceOptionView, "alpha", 0f, 1f)
        alphaAnimator.duration = 100
        alphaAnimator.interpolator = LinearInterpolator()
        // Only the start is delayed; the 100 ms fade ends well before the 240 ms slide.
        alphaAnimator.startDelay = delay
        translationAnimator.startDelay = delay
        animatorsSet.playTogether(
            alphaAnimator, translationAnimator
        )
    }


    /**
     * Links one option's index and data to its view, shared cell size and slot offset.
     */
    data class ChoiceBlankItem(
        val optionIndex: Int,
        val data: OptionItemEntity,
        val choiceOptionView: FillBlankOptionView,
        val width: Int,
        val height: Int,
        val transY: Float
    )


}
