/*
 * Arranges a question's picture (first child) and options (second child) side by side or stacked,
 * sized from ratios in the bound layout config. bindEntity stores the picture data and layout
 * config and hands the container, float bar and question on to the option container. The next
 * measure pass uses the stored data. onMeasure writes the children's layout params itself, then
 * lets LinearLayout measure with them. Before any bind it adds nothing to the default measurement.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionContentEntity
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionLayout
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionPicture
import com.bytedance.edu.pony.utils.margin
import com.edu.daliai.middle.R
import kotlin.math.ceil

/**
 * 问题图片+选项的容器, 负责容器内布局逻辑, 不负责答案逻辑
 */
class QuestionContentContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until bindEntity runs; while it is null, onMeasure leaves the children's params
     * untouched.
     */
    private var questionData: QuestionPicture? = null
    private var layoutConfig: QuestionLayout? = null
    private val bottomMargin = UiUtils.dp(76f) // 图片高于选项时, 图片底部留白
    private val spacing = UiUtils.dp(5f) // 图片和选项间隔
    private var viewCache: HashMap<Int, View?>? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        // 容器没有传入高度, 由内部元素决定高度.
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        questionData?.apply {
            val firstChild = getChildAt(0)
            val secondChild = getChildAt(1)
            //没有图片
            if (!this.isValid()) {
                // With no valid picture, the picture is hidden and the options take the full
                // width. Their measured height is then written into their params.
                firstChild.visibility = View.GONE
                secondChild.layoutParams.width = parentWidth
                measureChild(
                    secondChild,
                    MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec
                )
                secondChild.layoutParams.height = secondChild.measuredHeight
            } else {
                layoutConfig?.let { layout ->
                    //选项与图片的布局
                    if (orientation != layout.hasMixedImage) {
                        // hasMixedImage is used directly as the LinearLayout orientation value.
                        orientation = layout.hasMixedImage
                    }
                    // For example, a width of 1000px, firstColumnRatio 0.4 and widthRatio 2 give a
                    // picture 400px wide and 200px tall.
                    val leftWidth = parentWidth * layout.firstColumnRatio
                    firstChild.layoutParams.width = ceil(leftWidth).toInt()
                    firstChild.layoutParams.height =
                        ceil(firstChild.layoutParams.width / this.widthRatio).toInt()
                    val rightWidth = ceil(parentWidth * layout.secondColumnRatio).toInt()
                    // A stacked layout whose maxImageRatio is above 3 gives the options the full
                    // width; any other case gives them the second-column share.
                    val actualWidth =
                        if (orientation == LinearLayout.VERTICAL && layout.maxImageRatio > 3) {
                            parentWidth
                        } else {
                            rightWidth
                        }
                    // For example, a width of 1000px with secondColumnRatio 0.6 gives 600px,
                    // reduced by the 5dp spacing only when the children sit side by side.
                    val rightActualWidth = if (orientation == LinearLayout.HORIZONTAL) {
                        //为水平时，右侧实际宽度需要对spacing做扣除
                        actualWidth - spacing
                    } else {
                        actualWidth
                    }

                    if (orientation == LinearLayout.HORIZONTAL) {
                        // The spacing becomes the options' left margin in horizontal mode,
                        // matching the width taken off above.
                        secondChild.margin(spacing, 0, 0, 0)
                    }

                    // The parent's height spec is passed through, so the options' height comes
                    // from their content. That height is then fixed into their params for
                    // super.onMeasure.
                    measureChild(
                        secondChild,
                        MeasureSpec.makeMeasureSpec(
                            rightActualWidth,
                            MeasureSpec.EXACTLY
                        ),
                        heightMeasureSpec
                    )
                    secondChild.layoutParams.width = rightActualWidth
                    secondChild.layoutParams.height = secondChild.measuredHeight
                    // Side by side, a picture taller than the options gets a 76dp bottom margin.
                    if (
                        orientation == LinearLayout.HORIZONTAL &&
                        firstChild.layoutParams.height > secondChild.layoutParams.height
                    ) {
                        // 题干超出范围
                        (firstChild.layoutParams as LayoutParams).bottomMargin = bottomMargin
                    }

                }
                firstChild.visibility = View.VISIBLE
            }
        }
        // Runs last so LinearLayout measures and lays out with the sizes written above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun bindEntity(
        questionId: Long,
        questionIndex: Int,
        entity: QuestionContentEntity,
        container: ViewGroup,
        floatBar: QuestionBoardFloatBar
    ) {
        // Stored for the next onMeasure; this method does not itself request a layout.
        this.questionData = entity.questionPictureEntity
        this.layoutConfig = entity.layout
        findViewCached<ChoiceOptionContainer>(R.id.optionContainer)!!.bindContainerAndFloatBar(container, floatBar)
        findViewCached<ChoiceOptionContainer>(R.id.optionContainer)!!.bindQuestion(questionId, questionIndex, entity)
    }

    /**
     * The same per-id cache as in QuestionBoardContainer: null results are looked up again on each
     * call, and the cast to T is unchecked.
     */
    fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view as T?
    }
}
