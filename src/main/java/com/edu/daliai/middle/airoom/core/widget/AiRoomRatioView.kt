/*
 * Forces the view to the largest 16:9 box that fits the size it is offered and the screen size
 * read at construction, then measures its children against that box with EXACTLY specs. Only the
 * spec sizes are used; spec modes are ignored.
 */
package com.edu.daliai.middle.airoom.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.edu.daliai.middle.common.tools.external.ToastUtils

open class AiRoomRatioView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : FrameLayout(context, attributeSet, def) {

    /**
     * Both are vals captured once, so later screen or orientation changes are not reflected here.
     */
    private val maxWidth: Int = ToastUtils.getScreenWidth(context)
    private val maxHeight: Int = ToastUtils.getScreenHeight(context)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newWidth: Int
        var newHeight: Int
        var mWidth = MeasureSpec.getSize(widthMeasureSpec)
        var mHeight = MeasureSpec.getSize(heightMeasureSpec)


        // Wider than tall: the height is kept and the width is derived. For a 1920x1000 spec,
        // 1000*16/9 = 1777 with integer truncation, which fits, so the result is 1777x1000.
        when {
            mWidth > mHeight -> {
                newWidth = mHeight * 16 / 9
                if (newWidth > maxWidth || newWidth > mWidth) {
                    // Width would exceed the screen or the spec width, so keep the full spec width
                    // and derive the height as width*9/16.
                    newWidth = mWidth
                    newHeight = mWidth * 9 / 16
                } else {
                    newHeight = mHeight
                }

                mWidth = newWidth
                mHeight = newHeight
            }

            else -> {
                // Taller or square: the width is kept and the height is derived. For 1080x1920,
                // 1080*9/16 = 607, giving 1080x607.
                newHeight = mWidth * 9 / 16
                if (newHeight > maxHeight) {
                    newHeight = mHeight
                    newWidth = mHeight * 16 / 9
                } else {
                    newWidth = mWidth
                }

                mWidth = newWidth
                mHeight = newHeight
            }
        }

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)
        )
    }


}
