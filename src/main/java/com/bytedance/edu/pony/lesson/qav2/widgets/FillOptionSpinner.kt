/*
 * Runs one fill-in blank whose answer is picked from a popup list of options. show() builds the
 * popup menu and the blank view, sizes the blank to the menu's largest item and makes taps toggle
 * the popup; picking an item writes it into the blank and records its 1-based position. Every
 * other method reads or changes those two lateinit views, so show() must run first. checkAnswer
 * turns the current choice into a UserAnswer and can show right or wrong feedback on the blank.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.qav2.entity.OptionEntity
import com.bytedance.edu.pony.lesson.qav2.entity.OptionItemEntity
import com.bytedance.edu.pony.utils.onClick
import com.edu.daliai.middle.common.student.UserAnswer
import com.edu.ev.latex.android.data.QuestionAnswerModel
import com.ss.android.agilelogger.ALog
import kotlin.math.max

class FillOptionSpinner(
    private val popupType: Int,
    private val mContainer: FrameLayout,
    val data: OptionEntity
) {
    private val logTag = "FillOptionSpinner"
    private val context: Context = mContainer.context
    private lateinit var mOptionPopupMenu: FillOptionBlankPopupMenu
    private lateinit var mOptionBlank: FillBlankOptionView
    /**
     * Runs on every tap of the blank before the popup is toggled, including taps that close it.
     */
    private var clickListener: ((FillOptionSpinner) -> Unit)? = null
    fun setClickListener(click: (FillOptionSpinner) -> Unit) {
        this.clickListener = click
    }

    /**
     * 1-based position of the chosen option: picking list index 0 stores 1, and checkAnswer reads
     * optionItemEntities[selectedIndex - 1]. Only the popup listener updates it.
     */
    var selectedIndex = 1
    /**
     * Lets a second tap on the blank close the popup instead of reopening it.
     */
    private var popupShowing = false
    var maxWidth = 0
        private set
    val view: View
        get() {
            return mOptionBlank
        }


    fun show(dismissListener: (Int, OptionItemEntity) -> Unit) {
        mOptionPopupMenu = FillOptionBlankPopupMenu(context, popupType).also { menu ->
            menu.setContainer(mContainer)
                .setListener { index, option ->
                    mOptionBlank.hideHint()
                    // Picking an item closes the popup, so the flag is cleared before the blank
                    // shows the choice and the caller is told.
                    popupShowing = false
                    mOptionBlank.setOption(option)
                    selectedIndex = index + 1
                    dismissListener(index, option)
                }.setOptions(data.optionItemEntities)

            mOptionBlank = FillBlankOptionView(context).also { optionView ->
                optionView.apply {
                    alpha = 1f
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                // EXACTLY specs at the menu's largest item width and height size the blank to fit
                // any option, and the layout params repeat that size so the parent lays it out the
                // same way.
                optionView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        menu.maxItemWidth,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(menu.maxItemHeight, View.MeasureSpec.EXACTLY)
                )
                optionView.layoutParams.height = menu.maxItemHeight
                optionView.layoutParams.width = menu.maxItemWidth

                optionView.onClick(500) {
                    clickListener?.invoke(this@FillOptionSpinner)
                    if (popupShowing) {
                        hidePopup()
                        return@onClick
                    }
                    SoundManager.instance.playSound(12)
                    mOptionBlank.stopHint()
                    mOptionPopupMenu.show(it)
                    popupShowing = true
                }

                maxWidth = max(maxWidth, menu.contentHeight)
            }
        }
    }

    fun selectAnswer(index: Int, answer: QuestionAnswerModel, trigger: Boolean) {
        // An in-range index writes that option into the blank, locks it and checks with feedback,
        // but only when it differs from the option already shown. Any other index, such as -1,
        // asks the menu for the option matching the answer and shows it without locking or
        // checking.
        if (index in 0 until data.optionItemEntities.size) {
            if (data.optionItemEntities[index].optionLatexText != mOptionBlank.currentOption?.optionLatexText) {
                mOptionBlank.setOption(data.optionItemEntities[index])
                mOptionBlank.isEnabled = false
                checkAnswer(answer, true)
            }
        } else {
            mOptionPopupMenu.findMatchingOption(answer)?.also {
                mOptionBlank.setOption(it)
                mOptionBlank.updateState()
            }
        }
    }

    fun clearSelection() {
        mOptionBlank.showHint()
    }

    fun matchesAnswer(answer: QuestionAnswerModel): Boolean {
        return mOptionBlank.isAnswerCorrect(answer)
    }

    fun isUnanswered(): Boolean {
        return !mOptionBlank.hasSelection()
    }

    fun reset() {
        mOptionBlank.reset()
    }

    fun checkAnswer(answer: QuestionAnswerModel, doFeedBack: Boolean): UserAnswer {
        // The popup is closed whatever doFeedBack is.
        hidePopup()
        val isRight = mOptionBlank.isAnswerCorrect(answer)
        val isAnswerNull = isUnanswered()
        ALog.e(logTag, doFeedBack.toString())
        if (doFeedBack) {
            if (isRight) {
                mOptionBlank.showAnimationKey()
            } else {
                ALog.e(logTag, "answerErr")
                // A wrong empty blank hides the option key; a wrong filled blank is locked only
                // when the menu holds an option matching the answer.
                if (isAnswerNull) {
                    mOptionBlank.hideOptionKey()
                    ALog.e(logTag, "onAnswerErr")
                } else {
                    val matchingOption = mOptionPopupMenu.findMatchingOption(answer)
                    if (matchingOption != null) {
                        mOptionBlank.isEnabled = false
                        mOptionBlank.hideHint()
                    }
                }
            }
        }
        // The content is the chosen option's text, or an empty list when nothing is chosen; the
        // result is AllRight only when the blank matches the answer.
        return UserAnswer(
            answer.answer_id.toString(),
            answer.answer_type,
            if (!isAnswerNull) listOf(data.optionItemEntities[selectedIndex - 1].optionLatexText) else listOf(),
            (if (isRight) ComponentResult.AllRight else ComponentResult.Wrong).actionResult
        )
    }

    fun hidePopup() {
        popupShowing = false
        mOptionPopupMenu.dismiss()
    }
}
