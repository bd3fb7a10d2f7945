/*
 * Kotlin extensions for View sizing, margins, padding, visibility, click debouncing and
 * NestedScrollView edge glow. Each function first consults PatchProxy with its own number and a
 * null instance. If the redirect reports isSupported, the function returns the patch result, or
 * does nothing when it returns Unit. The layout helpers edit the existing LayoutParams in place
 * and return the view, so calls can be chained.
 */
package com.edu.daliai.middle.common.tools.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.core.widget.NestedScrollView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * One hook is shared by every top-level function here, since they compile to static methods.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
fun View.setHeight(height: Int): View {
    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any>(this, height),
        null,
        changeQuickRedirect,
        true,
        30417
    )
    return if (patchRedirect.isSupported) {
        patchRedirect.result as View
    } else {
        // A view without LayoutParams is left unchanged but still returned; reassigning
        // layoutParams makes the view request a new layout.
        layoutParams?.run {
            val lp = this
            lp.height = height
            // Inside run the receiver is the params object, so this name resolves to the View's
            // property.
            layoutParams = lp
        }
        return this
    }
}

fun View.setWidthAndHeight(width: Int, height: Int): View {
    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any>(this, width, height),
        null,
        changeQuickRedirect,
        true,
        30419
    )
    return if (patchRedirect.isSupported) {
        patchRedirect.result as View
    } else {
        // The same in-place edit as setHeight, changing width and height together.
        this.layoutParams?.run {
            val lp = this
            lp.width = width
            lp.height = height
            layoutParams = lp
        }
        return this
    }
}

/**
 * Only non-null arguments change a margin, so setMargin(top = 8) sets topMargin to 8 and keeps the
 * other three.
 */
fun View.setMargin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
): View {
    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any?>(this, left, top, right, bottom),
        null,
        changeQuickRedirect, true, 30420
    )
    return if (patchRedirect.isSupported) {
        patchRedirect.result as View
    } else {
        // Absent params, or params that are not MarginLayoutParams, leave the margins unchanged.
        layoutParams?.run {
            (this as? ViewGroup.MarginLayoutParams)?.run {
                val lp = this
                left?.let { lp.leftMargin = it }
                top?.let { lp.topMargin = it }
                right?.let { lp.rightMargin = it }
                bottom?.let { lp.bottomMargin = it }
                layoutParams = lp
            }
        }
        return this
    }
}

/**
 * With an Int? argument this call resolves to the nullable setPadding below, so null keeps all
 * four current paddings.
 */
fun View.setPaddingAll(padding: Int?) : View {
    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any?>(this, padding),
        null,
        changeQuickRedirect,
        true,
        30422
    )
    return if (patchRedirect.isSupported) {
        patchRedirect.result as View
    } else {
        this.setPadding(padding, padding, padding, padding)
        return this
    }
}

/**
 * This is reached only with nullable arguments, since the member View.setPadding wins whenever
 * four non-null Ints are passed.
 */
fun View.setPadding(left: Int?, top: Int?, right: Int?, bottom: Int?) : View {
    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any?>(this, left, top, right, bottom),
        null,
        changeQuickRedirect,
        true,
        30424
    )
    return if (patchRedirect.isSupported) {
        patchRedirect.result as View
    } else {
        // The elvis results are non-null Ints, so this reaches the member method rather than
        // recursing; setPadding(null, 4, null, null) changes only the top padding.
        this.setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
        return this
    }
}

fun View.findActivity(): Activity? {
    val patchRedirect =
        PatchProxy.proxy(
            arrayOf(this),
            null,
            changeQuickRedirect,
            true,
            30428
        )
    return if (patchRedirect.isSupported) patchRedirect.result as Activity? else {
        // The wrapper walk starts from the view's own context.
        return ActivityUtils.findActivity(context)
    }
}

fun View.gone() {
    val patchRedirect =
        PatchProxy.proxy(
            arrayOf(this),
            null,
            changeQuickRedirect,
            true,
            30435
        )
    if (!patchRedirect.isSupported) {
        visibility = View.GONE
    }
}

fun View.visible() {
    val patchRedirect =
        PatchProxy.proxy(
            arrayOf(this),
            null,
            changeQuickRedirect,
            true,
            30436
        )
    if (!patchRedirect.isSupported) {
        visibility = View.VISIBLE
    }
}

/**
 * The duration comes first here, and the inner call matches the member postDelayed(Runnable,
 * long), so it does not recurse.
 */
fun View.postDelayed(delayMillis: Long, action: Runnable) {
    val patchRedirect =
        PatchProxy.proxy(
            arrayOf<Any?>(this, delayMillis, action),
            null,
            changeQuickRedirect,
            true,
            30445
        )
    if (!patchRedirect.isSupported) {
        postDelayed(action, delayMillis)
    }
}

/**
 * Each call installs a fresh listener with a 500 ms window, replacing any earlier listener and its
 * debounce state.
 */
fun View.onClick(block: (View) -> Unit) {
    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any?>(this, block), null, changeQuickRedirect,
        true, 30446
    )

    if (!patchRedirect.isSupported) {
        setOnClickListener(DebouncedClickListener(500, block))
    }
}

fun View.onClick(delayMillis: Long, block: (View) -> Unit) {
    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any?>(this, delayMillis, block), null, changeQuickRedirect,
        true, 30447
    )
    if (!patchRedirect.isSupported) {
        setOnClickListener(DebouncedClickListener(delayMillis, block))
    }
}

/**
 * Replaces both overscroll glows by reflection on private fields of NestedScrollView.
 */
fun NestedScrollView.setShadeEffectColor(
    topColor: Int, bottomColor: Int
) {

    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any?>(this, topColor, bottomColor),
        null,
        changeQuickRedirect,
        true,
        30454
    )
    if (!patchRedirect.isSupported) {
        try {
            // getDeclaredField searches only the runtime class, so on a subclass the lookup
            // throws, is caught, and the glows stay as they were.
            val clazz = this.javaClass
            // Both fields are looked up before either is written, so a missing field changes
            // nothing.
            val fieldEdgeGlowTop = clazz.getDeclaredField("mEdgeGlowTop")
            val fieldEdgeGlowBottom = clazz.getDeclaredField("mEdgeGlowBottom")
            fieldEdgeGlowTop.isAccessible = true
            fieldEdgeGlowBottom.isAccessible = true
            val edgeEffectTop = EdgeEffect(context)
            val edgeEffectBottom = EdgeEffect(context)
            edgeEffectTop.color = topColor
            edgeEffectBottom.color = bottomColor
            fieldEdgeGlowTop[this] = edgeEffectTop
            fieldEdgeGlowBottom[this] = edgeEffectBottom
        } catch (e: Exception) {
            // Failures are only printed, and the caller gets no signal that the colors were not
            // applied.
            e.printStackTrace()
        }
    }


}

/**
 * Like setShadeEffectColor, but with a top glow that never draws.
 */
fun NestedScrollView.setShadeEffectColorWithTransparentTop(
    bottomColor: Int
) {
    val patchRedirect = PatchProxy.proxy(
        arrayOf<Any?>(this, bottomColor),
        null,
        changeQuickRedirect,
        true,
        30456
    )
    if (!patchRedirect.isSupported) {
        try {
            val clazz = this.javaClass
            val fieldEdgeGlowTop = clazz.getDeclaredField("mEdgeGlowTop")
            val fieldEdgeGlowBottom = clazz.getDeclaredField("mEdgeGlowBottom")
            fieldEdgeGlowTop.isAccessible = true
            fieldEdgeGlowBottom.isAccessible = true
            val edgeEffectTop = TransparentEdgeEffect(context)
            val edgeEffectBottom = EdgeEffect(context)
            edgeEffectBottom.color = bottomColor
            fieldEdgeGlowTop[this] = edgeEffectTop
            fieldEdgeGlowBottom[this] = edgeEffectBottom
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Hands the view's current visibility to block, for callers that act on it.
 */
fun View.dispatchVisibility(block: (Int) -> Unit) {
    // Hands over the raw int (View.VISIBLE, INVISIBLE or GONE) without consulting the patch hook.
    block(visibility)
}
