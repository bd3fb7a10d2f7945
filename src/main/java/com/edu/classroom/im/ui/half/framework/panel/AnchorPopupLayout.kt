/*
 * Keeps an anchor point relative to a parent view and derives edge offsets from it for subclasses.
 * setAnchor(View) subtracts the parent's window location from the anchor's, then shifts the point
 * to the anchor's middle or far edge according to the X and Y flags. Pop gravity, taken from
 * layout params, decides whether computeEndOffset measures from the parent's far edge or from the
 * anchor. The parent is found through getParentResId() on attach; before then, with no parent set,
 * offsets are measured from the window origin.
 */
package com.edu.classroom.im.ui.half.framework.panel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

/**
 * 窗口锚点布局
 */
abstract class AnchorPopupLayout : FrameLayout {
    companion object {
        /**
         * 水平方向前
         */
        const val X_START = 0x10

        /**
         * 水平方向中
         */
        const val X_CENTER = 0x20

        /**
         * 水平方向后
         */
        const val X_END = 0x40

        /**
         * 垂直方向前
         */
        const val Y_START = 0x1

        /**
         * 垂直方向中
         */
        const val Y_CENTER = 0x2

        /**
         * 垂直方向后
         */
        const val Y_END = 0x4
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private var popGravity = Gravity.CENTER
    /**
     * X flags live in the high nibble and Y flags in the low nibble, so setXFlag and setYFlag each
     * replace only their own axis.
     */
    private var flags = 0
    private var parentView: View? = null
    /**
     * Held in the parent's coordinate space; stays Pair(0, 0) until one of the setAnchor overloads
     * runs.
     */
    private var anchor: Pair<Int, Int> = Pair(0, 0)

    fun getAnchor(): Pair<Int, Int> {
        return anchor
    }

    fun getParentView(): View? {
        return parentView
    }

    fun setParentView(view: View?) {
        this.parentView = view
    }

    /**
     * Gravity is derived before the params are applied, so pop gravity follows each new set of
     * layout params.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        setUpGravityFromLP(params)
        super.setLayoutParams(params)
    }

    /**
     * Right is tested before left and top before bottom, so right and top win when both are
     * present; an axis with neither keeps its previous pop gravity, and other layout param types
     * change nothing.
     */
    private fun setUpGravityFromLP(params: ViewGroup.LayoutParams?) {
        if (params is FrameLayout.LayoutParams) {
            if (params.gravity and Gravity.RIGHT == Gravity.RIGHT) {
                setPopGravity(2)
            } else if (params.gravity and Gravity.LEFT == Gravity.LEFT) {
                setPopGravity(1)
            }

            if (params.gravity and Gravity.TOP == Gravity.TOP) {
                setPopGravity(0x10)
            } else if (params.gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
                setPopGravity(0x20)
            }
        } else if (params is RelativeLayout.LayoutParams) {
            if (params.rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
                setPopGravity(2)
            } else if (params.rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0) {
                setPopGravity(1)
            }

            if (params.rules[RelativeLayout.ALIGN_PARENT_TOP] != 0) {
                setPopGravity(0x10)
            } else if (params.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
                setPopGravity(0x20)
            }
        }
    }

    /**
     * Low nibble is horizontal (1 = left, 2 = right), high nibble is vertical (0x10 = top, 0x20 = bottom).
     * Setting a value in one nibble replaces the previous value of that nibble.
     */
    fun setPopGravity(gravity: Int) {
        // Example: with pop gravity 0x12 (right, top), passing 0x20 clears the high nibble,
        // leaving 0x02, and the OR then gives 0x22.
        if (matchesGravity(gravity, 0x0F)) {
            this.popGravity = this.popGravity and 0x0F.inv()
        }
        if (matchesGravity(gravity, 0xF0)) {
            this.popGravity = this.popGravity and 0xF0.inv()
        }
        this.popGravity = this.popGravity or gravity
    }

    fun setXFlag(xFlag: Int) {
        flags = (flags and 0xF0.inv()) or xFlag
    }

    fun setYFlag(yFlag: Int) {
        flags = (flags and 0x0F.inv()) or yFlag
    }

    fun hasFlag(flag: Int): Boolean {
        return flags and flag == flag
    }

    fun setAnchor(anchorId: Int) {
        setAnchor(rootView.findViewById<View>(anchorId))
    }

    fun setAnchor(anchor: View) {
        val holder = IntArray(2)
        val parentHolder = IntArray(2)
        anchor.getLocationInWindow(holder)
        parentView?.getLocationInWindow(parentHolder)

        val xOffset = holder[0] - parentHolder[0]
        val yOffset = holder[1] - parentHolder[1]
        var xPosition = xOffset
        var yPosition = yOffset
        // Example: anchor at window x 300, parent at x 100, measured width 80; X_CENTER gives 200
        // + 40 = 240, X_END gives 280, and X_START or no X flag leaves 200. Measured sizes are
        // used, so the anchor should already be measured.
        if (!hasFlag(X_START)) {
            if (hasFlag(X_CENTER)) {
                xPosition = xOffset + anchor.measuredWidth / 2
            } else if (hasFlag(X_END)) {
                xPosition = xOffset + anchor.measuredWidth
            }
        }
        if (!hasFlag(Y_START)) {
            if (hasFlag(Y_CENTER)) {
                yPosition = yOffset + anchor.measuredHeight / 2
            } else if (hasFlag(Y_END)) {
                yPosition = yOffset + anchor.measuredHeight
            }
        }
        setAnchorPosition(xPosition, yPosition)
    }

    fun setAnchor(anchor: Pair<Int, Int>) {
        setAnchorPosition(anchor.first, anchor.second)
    }

    fun setAnchorPosition(x: Int, y: Int) {
        anchor = Pair(x, y)
    }

    /**
     * For right (or bottom) pop gravity the offset is measured from the parent's far edge,
     * otherwise from the anchor position.
     */
    fun computeEndOffset(forPosition: Int, forArix: Int): Int {
        // Any axis value other than 0x0F is treated as vertical. Example: parent width 1000,
        // anchor x 240, forPosition 50; with right gravity the result is 1000 - 290 = 710,
        // otherwise 240 - 50 = 190. A missing parent counts as size 0.
        if (forArix == 0x0F) {
            return if (popGravity and 2 == 2) {
                (parentView?.measuredWidth ?: 0) - (forPosition + anchor.first)
            } else {
                anchor.first - forPosition
            }
        } else {
            return if (popGravity and 0x20 == 0x20) {
                (parentView?.measuredHeight ?: 0) - (forPosition + anchor.second)
            } else {
                anchor.second - forPosition
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Replaces any view given to setParentView; the id comes from the subclass.
        parentView = rootView.findViewById(getParentResId())
    }

    abstract fun getParentResId(): Int

    private fun matchesGravity(gravity: Int, mask: Int): Boolean {
        return when (mask) {
            0x0F -> gravity and mask != 0
            0xF0 -> gravity and mask != 0
            else -> false
        }
    }
}
