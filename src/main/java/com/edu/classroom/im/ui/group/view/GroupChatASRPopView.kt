/*
 * Builds an anchored pop-up from a content view and a pointer image, placed against anchorView
 * through the AnchorLayout base. updatePosition slides the pointer horizontally to the x offset
 * computed by anchor.calculatePosition and moves the pop view's pivot there. onBeforeShow sets the
 * pop view's bottom margin from the computed y offset plus a 3.5 dp gap. show and hide forward to
 * the content view's onShow and onHide after the base class acts, and their casts expect mainView
 * to be the GroupChatASRContentView that createMainView supplies.
 */
package com.edu.classroom.im.ui.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ui.view.anchor.AnchorLayout
import com.edu.daliai.middle.R

class GroupChatASRPopView : AnchorLayout<View> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun createMainView(): View {
        return createContentView()
    }

    override fun createPointerView(): View {
        return createPointerImageView()
    }

    fun createContentView(): GroupChatASRContentView {
        return GroupChatASRContentView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun createPointerImageView(): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setImageResource(R.drawable.group_pop_view_pointer)
        }
    }

    /**
     * calculatePosition is called with pivotX 0.25 and with both the target and the root measured,
     * and only the x offset at index 0 is used here.
     */
    override fun updatePosition() {
        val offsetXArray = anchor.calculatePosition(
            anchor = anchorView,
            pivotX = 0.25f,
            pivotY = 0f,
            target = this,
            current = pointerView,
            measureTarget = true,
            measureRoot = true
        )
        // The cast holds because createPointerImageView gives LinearLayout params, which extend
        // MarginLayoutParams.
        pointerView.layoutParams = (pointerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the left margin is set; the other three margins are reset to zero.
            setMargins(offsetXArray[0], 0, 0, 0)
        }
        // 设置缩放锚点
        pivotX = offsetXArray[0].toFloat()
    }

    /**
     * Here the target is parentView with BOTTOM or END gravity and the pop view itself is the
     * current view with currentPivotY 1, and only the y offset at index 1 is used.
     */
    override fun onBeforeShow() {
        val offsetYArray = anchor.calculatePosition(
            anchor = anchorView,
            pivotY = 0f,
            target = parentView,
            gravity = Gravity.BOTTOM or Gravity.END,
            current = this,
            measureTarget = true,
            currentPivotY = 1f
        )
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The bottom margin is the y offset plus 3.5 dp in whole pixels, so an offset of 40 on
            // a density of 2 gives 47; the cast needs the parent to give margin-capable layout
            // params.
            setMargins(0, 0, 0, offsetYArray[1] + UIUtils.dip2Px(context, 3.5f).toInt())
        }
    }

    override fun show() {
        super.show()
        (mainView as GroupChatASRContentView).onShow()
    }

    override fun hide() {
        super.hide()
        (mainView as GroupChatASRContentView).onHide()
    }
}
