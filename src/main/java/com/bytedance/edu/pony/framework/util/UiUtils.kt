/*
 * Groups UI helpers in one singleton: resource lookup, dp-to-pixel conversion, sizing against the
 * screen with a navigation-bar correction, view capture, RenderScript blurring and an aspect-ratio
 * test. Every method first passes its arguments to PatchProxy.proxy and, when the result reports
 * isSupported, returns that result instead of running its body. calcSizeByRatio ties several
 * helpers together: it takes a screen dimension, asks hasNavigationBarView whether a bar is
 * present, and subtracts the height from getNavigationBarHeight, which it keeps in
 * cachedNavBarHeight. Screen sizes, dp conversion and view capture come from the imported
 * ToastUtils and ImageUtils.
 */
package com.bytedance.edu.pony.framework.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import com.bytedance.edu.pony.utils.CurrentActivity
import com.edu.daliai.middle.common.tools.external.ImageUtils
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

object UiUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The resource getters below all route through this method.
     */
    fun getResources(context: Context): Resources {
        val proxy =
            PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 160)
        return if (proxy.isSupported) {
            proxy.result as Resources
        } else context.resources
    }

    fun getString(context: Context, resId: Int): String {
        val proxy =
            PatchProxy.proxy(arrayOf(context, resId), this, changeQuickRedirect, false, 161)
        return if (proxy.isSupported) {
            proxy.result as String
        } else getResources(context).getString(resId)
    }

    fun getDrawable(context: Context, resId: Int): Drawable {
        val proxy =
            PatchProxy.proxy(arrayOf(context, resId), this, changeQuickRedirect, false, 162)
        return if (proxy.isSupported) {
            // The single-argument Resources call resolves no theme, so theme attributes inside the
            // drawable stay unresolved.
            proxy.result as Drawable
        } else getResources(context).getDrawable(resId)
    }

    fun getColor(context: Context, resId: Int): Int {
        val proxy =
            PatchProxy.proxy(arrayOf(context, resId), this, changeQuickRedirect, false, 163)
        return if (proxy.isSupported) {
            // The color is likewise read without a theme.
            proxy.result as Int
        } else getResources(context).getColor(resId)
    }

    @JvmStatic
    fun dp(value: Float): Int {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(java.lang.Float.valueOf(value)),
            null,
            changeQuickRedirect,
            true,
            165
        )
        // The pixel value is truncated toward zero, so 2.75 px becomes 2.
        return if (proxy.isSupported) {
            proxy.result as Int
        } else ToastUtils.dpToPx(value).toInt()
    }

    /**
     * @param target 目标
     * @param base   基数
     * @param isY    是否是高度
     * @return 通过原型图算出的 px 值
     */
    fun calcSizeByRatio(
        context: Context,
        target: Float,
        base: Float,
        isY: Boolean,
        reversed: Boolean
    ): Int {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(
                context,
                java.lang.Float.valueOf(target),
                java.lang.Float.valueOf(base),
                (if (isY) 1 else 0).toByte(),
                (if (reversed) 1 else 0).toByte()
            ), this, changeQuickRedirect, false, 166
        )
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // The result is target / base times a screen dimension, truncated: target 375, base 750
        // and a 1080 px width give 540. The bar height is subtracted only when the axis matches,
        // meaning height without reversed or width with reversed; for example, a 2340 px height
        // minus a 126 px bar leaves 2214, so the same ratio gives 1107. A zero base gives Infinity
        // or NaN, which toInt turns into Int.MAX_VALUE or 0.
        val activity = CurrentActivity.getActivity()
        if (activity != null) {
            var screenSize = if (isY) getScreenHeight(context) else getScreenWidth(context)
            val hasNavBar =
                hasNavigationBarView(activity) && (reversed && !isY || !reversed && isY)
            if (hasNavBar) {
                // The cache is filled on first need and never cleared. A measured height of 0 is
                // also kept, since 0 is not below zero.
                if (cachedNavBarHeight < 0) {
                    cachedNavBarHeight = getNavigationBarHeight(activity)
                }
                screenSize -= cachedNavBarHeight
            }
            return (target / base * screenSize).toInt()
        }
        // Without a current activity there is no navigation-bar check, so the full screen
        // dimension is used.
        return (target / base * if (isY) getScreenHeight(context) else getScreenWidth(context)).toInt()
    }

    @JvmStatic
    fun dpToPx(context: Context, value: Float): Int {
        val proxy = PatchProxy.proxy(
            arrayOf(context, value),
            null,
            changeQuickRedirect,
            true,
            168
        )
        // Uses the same truncation as dp, but the conversion takes the given context.
        return if (proxy.isSupported) {
            proxy.result as Int
        } else ToastUtils.dpToPxCompat(context, value).toInt()
    }

    /**
     * 判断当前是否存在虚拟按键
     */
    fun hasNavigationBar(activity: Activity): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 169)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // On API 17 and later, a bar is assumed when the real display height differs from the
        // usable height. Only heights are compared, so a bar that takes width alone leaves this
        // false. Below API 17, a bar is assumed when the device has neither a permanent menu key
        // nor a back key.
        var hasNavigationBar = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val manager = activity.windowManager
            val display = manager.defaultDisplay
            val point = Point()
            val realPoint = Point()
            display.getSize(point)
            display.getRealSize(realPoint)
            if (realPoint.y != point.y) {
                hasNavigationBar = true
            }
        } else {
            val hasMenuKey =
                ViewConfiguration.get(activity).hasPermanentMenuKey()
            val hasBackKey =
                KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            if (!hasMenuKey && !hasBackKey) {
                hasNavigationBar = true
            }
        }
        return hasNavigationBar
    }

    /**
     * 通过判断是否有虚拟按键控件
     */
    fun hasNavigationBarView(activity: Activity): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 170)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Only direct children of the decor view are scanned, and the first one whose resource
        // entry name equals navigationBarBackground ends the loop with true.
        var hasView = false
        val window = activity.window
        val decorView = window.decorView as ViewGroup
        val childCount = decorView.childCount
        for (i in 0 until childCount) {
            decorView.getChildAt(i).context.packageName
            // The NO_ID check comes first because getResourceEntryName throws
            // Resources.NotFoundException for an id that names no resource.
            if (decorView.getChildAt(i).id != View.NO_ID && "navigationBarBackground" == activity.resources.getResourceEntryName(
                    decorView.getChildAt(
                        i
                    ).id
                )
            ) {
                hasView = true
                break
            }
        }
        return hasView
    }

    // -1 没有初始化
    // 正数 已经初始化了
    private var cachedNavBarHeight = -1

    /**
     * 获取底部导航栏高度，有些情况下没有底部导航栏
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        val args = arrayOf<Any?>(activity)
        val proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 171)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Stays 0 when hasNavigationBar is false or the platform has no navigation_bar_height
        // dimension, since getIdentifier returns 0 for a missing name.
        var result = 0
        if (hasNavigationBar(activity)) {
            val res = activity.resources
            val resourceId =
                res.getIdentifier("navigation_bar_height", "dimen", "android")
            result = if (resourceId > 0) {
                res.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }
        return result
    }

    fun getScreenWidth(context: Context): Int {
        val proxy =
            PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 172)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else ToastUtils.getScreenHeight(context)
    }

    fun getScreenHeight(context: Context): Int {
        val proxy =
            PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 173)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else ToastUtils.getScreenWidth(context)
    }

    fun captureView(view: View?, forceBlackBackground: Boolean): Bitmap? {
        val proxy = PatchProxy.proxy(
            arrayOf(view, (if (forceBlackBackground) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            174
        )
        return if (proxy.isSupported) {
            proxy.result as Bitmap?
        } else ImageUtils.viewToBitmap(view)
    }

    /**
     * 模糊图片的具体方法
     *
     * @param context 上下文对象
     * @param source  需要模糊的图片
     * @return 模糊处理后的图片
     */
    fun blurBitmap(context: Context, source: Bitmap, radius: Float): Bitmap {
        val proxy = PatchProxy.proxy(
            arrayOf(context, source, java.lang.Float.valueOf(radius)),
            this,
            changeQuickRedirect,
            false,
            176
        )
        if (proxy.isSupported) {
            return proxy.result as Bitmap
        }

        //Let's create an empty bitmap with the same size of the bitmap we want to blur
        val outBitmap = Bitmap.createBitmap(
            source.width, source.height,
            Bitmap.Config.ARGB_8888
        )

        //Instantiate a new Renderscript
        val rs = RenderScript.create(context)

        //Create an Intrinsic Blur Script using the Renderscript
        val blurScript =
            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        val allIn = Allocation.createFromBitmap(rs, source)
        // Both allocations must match the U8_4 element, so the source is expected in ARGB_8888
        // like outBitmap. The radius must lie above 0 and at most 25, or setRadius throws.
        val allOut = Allocation.createFromBitmap(rs, outBitmap)

        //Set the radius of the blur
        blurScript.setRadius(radius)

        //Perform the Renderscript
        blurScript.setInput(allIn)
        blurScript.forEach(allOut)

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap)

        //After finishing everything, we destroy the Renderscript.
        rs.destroy()
        // A new RenderScript context is created and destroyed on every call, and the output always
        // has the source's width and height.
        return outBitmap
    }

    fun isLongScreen(context: Context): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 177)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Swapping puts the longer side in width, so the test ignores orientation. For example,
        // 2340 by 1080 gives about 2.17 and returns true, while 1920 by 1080 gives about 1.778 and
        // returns false.
        var width: Int = getScreenWidth(context)
        var height: Int = getScreenHeight(context)
        if (height >= width) {
            val tmp = width
            width = height
            height = tmp
        }
        val ratio = width * 1.0 / height
        return ratio >= 1.78
    }

}
