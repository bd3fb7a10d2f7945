/*
 * A RecyclerView that caps its own height at maxHeight, read from the
 * AiMaxHeightScrollView_maxHeight attribute, with a default of 100 px.
 */
package com.edu.ai.middle.study.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.study.R2

class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private var maxHeight = 100

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R2.styleable.AiMaxHeightScrollView)
            // getLayoutDimension also accepts match_parent (-1) and wrap_content (-2); these
            // negative values turn the cap off in onMeasure.
            maxHeight = typedArray.getLayoutDimension(R2.styleable.AiMaxHeightScrollView_maxHeight, maxHeight)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // With a positive cap the parent's heightSpec is replaced entirely; for example, maxHeight
        // 300 under an EXACTLY 500 spec measures at most 300.
        super.onMeasure(widthSpec, if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightSpec)
    }
}
