/*
 * An anchored popup that wraps a StudyChatEmojiPanel and a pointer image, built on AnchorLayout.
 * The overrides supply the main view and the pointer view. Before showing, the popup works out a
 * position relative to anchorView and applies only its vertical part as a top margin.
 */
package com.edu.classroom.im.ui.study

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.view.anchor.AnchorLayout
import com.edu.daliai.middle.R

class StudyEmojiPopView : AnchorLayout<StudyChatEmojiPanel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun createMainView(): StudyChatEmojiPanel {
        return createEmojiPanel()
    }

    /**
     * Public, so callers can build a panel with wrap-content LinearLayout params outside
     * createMainView.
     */
    fun createEmojiPanel(): StudyChatEmojiPanel {
        return StudyChatEmojiPanel(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The pointer is a wrap-content ImageView with the group_pop_view_pointer drawable.
     */
    override fun createPointerView(): View {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setImageResource(R.drawable.group_pop_view_pointer)
        }
    }

    /**
     * Only position[1], the vertical coordinate, is used; left and right margins stay 0. The cast
     * requires the parent to give MarginLayoutParams.
     */
    override fun onBeforeShow() {
        val position = anchor.calculatePosition(
            anchor = anchorView,
            pivotY = 0f,
            target = parentView,
            gravity = Gravity.END,
            current = this,
            measureTarget = true,
            currentPivotY = 1f,
        )
        // Place the view 3.5dp above the calculated top position
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, position[1] - (n.a(context, 3.5f).toInt()), 0, 0)
        // Assigning layoutParams again makes the view request a layout, so the changed margin
        // takes effect.
        layoutParams = layoutParams
    }
}
