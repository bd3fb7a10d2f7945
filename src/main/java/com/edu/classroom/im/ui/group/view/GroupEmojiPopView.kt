/*
 * Popup that shows a GroupEmojiPanel with a pointer image beside an anchor view, filling in the
 * AnchorLayout hooks. Before each show, onBeforeShow takes the position computed from the anchor
 * and parent and turns its vertical value into this view's top margin, so the panel's placement is
 * set through layout parameters and not by translation.
 */
package com.edu.classroom.im.ui.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.view.anchor.AnchorLayout
import com.edu.daliai.middle.ResourceIds

class GroupEmojiPopView : AnchorLayout<GroupEmojiPanel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    /**
     * The main view is a new panel each time the layout asks for one.
     */
    override fun createMainView(): GroupEmojiPanel {
        return createPanel()
    }

    fun createPanel(): GroupEmojiPanel {
        return GroupEmojiPanel(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun createPointerView(): View {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setImageResource(ResourceIds.drawable.group_pop_view_pointer)
        }
    }

    override fun onBeforeShow() {
        // Places the popup at the end side of the anchor, its bottom at the anchor's top.
        // positions[1] is used as its top.
        val positions = anchor.calculatePosition(
            anchor = anchorView, pivotY = 0f, target = parentView, gravity = Gravity.END,
            current = this, measureTarget = true, pivotX = 1f, currentPivotY = 1f
        )
        // Throws ClassCastException if the parent did not give margin-capable layout params.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        // Top margin is positions[1] minus what n.a returns for 3.5f; the other margins are reset
        // to 0.
        params.setMargins(
            0, positions[1] - n.a(context, 3.5f).toInt(), 0, 0
        )
        // Reassigning the params makes the new margin take effect on the next layout.
        layoutParams = params
    }
}
