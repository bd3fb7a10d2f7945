/*
 * Keeps an anchor point in screen pixels for a dialog fragment and turns it into a margin measured
 * from a screen edge. A caller first chooses which side of an anchor view to use with setXFlag and
 * setYFlag, then calls a setAnchor overload; every overload ends in setAnchor(Int, Int), which
 * stores the pair. setGravity records whether the dialog sits against the left or right edge and
 * the top or bottom edge. calculateMargin combines that gravity with the stored anchor and the
 * real display size. Flags must be set before setAnchor(View), because its offsets are computed
 * once, inside that call.
 */
package com.edu.classroom.im.ui.half.framework.panel

import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class AnchorDialog : DialogFragment() {

    companion object {

        /**
         * Robust patch hook: each method below first passes its call to PatchProxy and returns at
         * once when the proxy reports it as supported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** draw at x in left of anchor point  */
        const val X_LEFT = 0x10
        /** draw at x middle of anchor point  */
        const val X_MID = 0x20
        /** draw at x on the right of anchor point  */
        const val X_RIGHT = 0x40
        /** draw at y on the top of anchor point  */
        const val Y_TOP = 0x1
        /** draw at y on middle of anchor point  */
        const val Y_MID = 0x2
        /** draw at y on bottom of anchor point  */
        const val Y_END = 0x4

        /**
         * Pop gravity bits: the low nibble holds the horizontal side and the next nibble the
         * vertical side, so each axis can be cleared with its mask independently.
         */
        const val GRAVITY_LEFT = 0x1
        const val GRAVITY_RIGHT = 0x2
        const val GRAVITY_HORIZONTAL_MASK = 0xF


        const val GRAVITY_TOP = 0x10
        const val GRAVITY_BOTTOM = 0x20
        const val GRAVITY_VERTICAL_MASK = 0xF0


        /** use this to set x anchor point  */
        const val X_MASK = -241
        /** use this to set y anchor point  */
        const val Y_MASK = -16
    }

    /**
     * Anchor in screen pixels; it stays (0, 0) until a setAnchor overload runs.
     */
    private var _anchor : Pair<Int, Int> = 0 to 0
    var targetRootView: View? = null
    /**
     * Holds one x flag in bits 0x10..0x40 and one y flag in bits 0x1..0x4; 0 means no side was
     * chosen, which setAnchor(View) treats like left and top.
     */
    private var anchorFlag: Int = 0


    fun getAnchor(): Pair<Int, Int> {
        return _anchor
    }

    /**
     * Starts as Gravity.CENTER (0x11), which in this class's own bits reads as GRAVITY_LEFT |
     * GRAVITY_TOP.
     */
    private var popGravity = Gravity.CENTER


    /**
     * Maps platform Gravity bits onto pop gravity. Each test needs every bit of the constant, so
     * CENTER (0x11) matches none and leaves both axes as they were. When both sides match, e.g.
     * FILL_HORIZONTAL (0x07) or FILL_VERTICAL (0x70), the later right or bottom call wins, because
     * setPopGravity clears the axis first.
     */
    fun setGravity(gravity: Int) {
        if (PatchProxy.proxy(arrayOf(gravity), this, changeQuickRedirect, false, 11234).isSupported) {
            return
        }
        when {
            (gravity and Gravity.START) == Gravity.START || gravity and Gravity.LEFT == Gravity.LEFT -> {
                setPopGravity(GRAVITY_LEFT)
            }
        }
        when {
            (gravity and Gravity.END) == Gravity.END || gravity and Gravity.RIGHT == Gravity.RIGHT -> {
                setPopGravity(GRAVITY_RIGHT)
            }
        }
        if (gravity and Gravity.TOP == Gravity.TOP) {
            setPopGravity(GRAVITY_TOP)
        }
        if (gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
            setPopGravity(GRAVITY_BOTTOM)
        }
    }

    /**
     * Replaces only the axis that xGravity touches. Example: from 0x11, GRAVITY_RIGHT (0x2) clears
     * the low nibble to 0x10 and then ORs in 0x2, giving 0x12 with the top bit kept.
     */
    private fun setPopGravity(xGravity: Int) {
        if (PatchProxy.proxy(arrayOf(xGravity), this, changeQuickRedirect, false, 11235).isSupported) {
            return
        }
        if (hasOrientation(xGravity, GRAVITY_VERTICAL_MASK)) {
            popGravity = popGravity and GRAVITY_VERTICAL_MASK.inv()
        }
        if (hasOrientation(xGravity, GRAVITY_HORIZONTAL_MASK)) {
            popGravity = popGravity and GRAVITY_HORIZONTAL_MASK.inv()
        }
        popGravity = popGravity or xGravity
    }

    /**
     * e.g x anchor to left of view, y anchor to top of view
     *
     * 设置 x 轴的锚定点
     * @see AnchorDialog.X_LEFT
     * @see AnchorDialog.X_MID
     * @see AnchorDialog.X_RIGHT
     */
    fun setXFlag(xFlag: Int) {
        // X_MASK is ~0xF0 (-241), so the previous x flag is dropped and the y flags survive before
        // the new flag is ORed in. Passing several x flags at once leaves them all set, and
        // setAnchor(View) then prefers left, then mid, then right.
        anchorFlag = anchorFlag and X_MASK
        anchorFlag = anchorFlag or xFlag
    }

    /**
     * 设置 y 轴的锚定点
     * @see AnchorDialog.Y_TOP
     * @see AnchorDialog.Y_MID
     * @see AnchorDialog.Y_END
     */
    fun setYFlag(yFlag: Int) {
        // Y_MASK is ~0xF (-16), which clears the low nibble holding the y flag and keeps the x
        // flags.
        anchorFlag = anchorFlag and Y_MASK
        anchorFlag = anchorFlag or yFlag
    }

    /**
     * True only if every bit of targetFlag is set, so a zero flag always returns true.
     */
    fun hasFlag(targetFlag: Int): Boolean {
        return (anchorFlag and targetFlag) == targetFlag
    }

    fun setAnchor(@IdRes resId: Int) {
        if (PatchProxy.proxy(arrayOf(resId), this, changeQuickRedirect, false, 11236).isSupported) {
            return
        }
        // Looks the view up under targetRootView; when the root is null or has no view with that
        // id, the anchor is left unchanged.
        targetRootView?.findViewById<View>(resId)?.let { setAnchor(it) }
    }

    /**
     * 三种组合就能够支持基本定位绘制了，复杂坐标原点位置换算才交给用户算了（传给 Pair<Int?, Int?> 的实现）
     */
    fun setAnchor(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 11237).isSupported) {
            return
        }

        // Uses the view's screen position and measured size at call time, so the view must already
        // be measured, and later moves are not followed.
        val location = IntArray(2)
        val dialogOrigin = IntArray(2)
        view.getLocationOnScreen(location)
        val offsetX = location[0] - dialogOrigin[0]
        val offsetY = location[1] - dialogOrigin[1]
        //对于 x 轴的定位
        val realOffsetX = (if (hasFlag(X_LEFT)) {
            //do nothing
            0
        } else if (hasFlag(X_MID)) {
            view.measuredWidth / 2
        } else if (hasFlag(X_RIGHT)) {
            view.measuredWidth
        } else {
            // With no x flag set, the anchor stays on the view's left edge, the same as X_LEFT.
            0
        }) + offsetX

        //对于 y 轴的定位
        val realOffsetY = (if (hasFlag(Y_TOP)) {
            //do nothing
            0
        } else if (hasFlag(Y_MID)) {
            view.measuredHeight / 2
        } else if (hasFlag(Y_END)) {
            view.measuredHeight
        } else {
            0
        }) + offsetY
        // Example: a view at screen (200, 500) measuring 120×40 with X_MID | Y_END gives the
        // anchor (260, 540).
        setAnchor(realOffsetX, realOffsetY)
    }

    fun setAnchor(pair: Pair<Int, Int>) {
        if (PatchProxy.proxy(arrayOf(pair), this, changeQuickRedirect, false, 11238).isSupported) {
            return
        }
        // Delegates to setAnchor(Int, Int), the only place where _anchor is written.
        setAnchor(pair.first, pair.second)
    }

    fun setAnchor(anchorX: Int, anchorY: Int) {
        if (PatchProxy.proxy(arrayOf(anchorX, anchorY), this, changeQuickRedirect, false, 11239).isSupported) {
            return
        }
        _anchor = anchorX to anchorY
    }


    /**
     * metrics 为 GRAVITY_HORIZONTAL_MASK 时计算水平方向的边距，否则计算垂直方向的边距
     */
    fun calculateMargin(size: Int, metrics: Int): Int {
        // Any metrics value other than exactly GRAVITY_HORIZONTAL_MASK selects the vertical axis.
        val result = PatchProxy.proxy(arrayOf(size, metrics), this, changeQuickRedirect, false, 11240)
        if (result.isSupported) {
            return result.result as Int
        }

        val displayMetrics = DisplayMetrics()
        // On API 28 and later, the window is set never to draw into a display cutout before the
        // real display size is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 适配 Cutout
            dialog?.window?.attributes?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }
        dialog?.window?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
        return if (metrics == GRAVITY_HORIZONTAL_MASK) {
            // 靠右时从屏幕右边缘算起
            if ((popGravity and GRAVITY_RIGHT) == GRAVITY_RIGHT) {
                // Example: width 1080, anchor x 300 and size 100 give 1080 - 400 = 680 from the
                // right edge; without GRAVITY_RIGHT the same inputs give 300 - 100 = 200.
                displayMetrics.widthPixels - (getAnchor().first + size)
            } else {
                getAnchor().first - size
            }
        } else {
            // 靠下时从屏幕下边缘算起
            if ((popGravity and GRAVITY_BOTTOM) == GRAVITY_BOTTOM) {
                displayMetrics.heightPixels - (getAnchor().second + size)
            } else {
                getAnchor().second - size
            }
        }
    }

    /**
     * Both branches test whether orientation has any bit under the given mask; any other mask
     * returns false.
     */
    private fun hasOrientation(orientation: Int, targetDemand: Int): Boolean {
        return if (targetDemand == GRAVITY_HORIZONTAL_MASK) {
            orientation and targetDemand != 0
        } else if (targetDemand == GRAVITY_VERTICAL_MASK) {
            orientation and targetDemand != 0
        } else false
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11243).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
