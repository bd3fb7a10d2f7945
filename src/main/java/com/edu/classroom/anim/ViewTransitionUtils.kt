/*
 * Animates a view's layout width, height, left margin and top margin from origin values to target
 * values, and wraps a TextureView frame in an ImageView. animateTransition runs a 0-to-1
 * ValueAnimator over 350 ms. Each frame interpolates the four values linearly, writes them into
 * the view's existing layoutParams and asks for a new layout. Start applies the origin values,
 * while end or cancel applies the targets and calls onEnd. Margins change only when layoutParams
 * is a MarginLayoutParams.
 */
package com.edu.classroom.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator

fun animateTransition(
    view: View, sizeData: AnimationSizeData, locData: AnimationLocData, onEnd: (() -> Unit)?
) {
    val startWidth = sizeData.oriWidth
    val startHeight = sizeData.oriHeight
    val endWidth = sizeData.tarWidth
    val endHeight = sizeData.tarHeight
    val startX = locData.oriX
    val startY = locData.oriY
    val endX = locData.tarX
    val endY = locData.tarY
    // The animated fraction scales each delta. For example, a width going from 100 to 300 at value
    // 0.5 gives 200.
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.duration = 350
    // The curve only changes how the fraction moves over time; the interpolation below stays
    // linear in that fraction.
    animator.interpolator = CubicBezierInterpolator(0.32f, 0.94f, 0.6f, 1f)
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            view.layoutParams.width = endWidth
            view.layoutParams.height = endHeight
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = endX
                it.topMargin = endY
            }
            onEnd?.invoke()
        }

        // Cancelling applies the same target geometry as finishing and also calls onEnd.
        override fun onAnimationCancel(animation: Animator?) {
            view.layoutParams.width = endWidth
            view.layoutParams.height = endHeight
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = endX
                it.topMargin = endY
            }
            onEnd?.invoke()
        }

        // Applying the origin values here places the view at its start geometry before the first
        // update frame.
        override fun onAnimationStart(animation: Animator?) {
            view.layoutParams.width = startWidth
            view.layoutParams.height = startHeight
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = startX
                it.topMargin = startY
            }
        }
    })
    animator.addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        val newWidth = startWidth + (endWidth - startWidth) * value
        val newHeight = startHeight + (endHeight - startHeight) * value
        val newX = startX + (endX - startX) * value
        val newY = startY + (endY - startY) * value
        // toInt truncates. For example, 100 + 200 * 0.333 = 166.6 gives a width of 166.
        view.layoutParams.width = newWidth.toInt()
        view.layoutParams.height = newHeight.toInt()
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin = newX.toInt()
            it.topMargin = newY.toInt()
        }

        view.invalidate()
        // Changing layoutParams in place does not start a layout pass by itself, so requestLayout
        // is needed to apply the new size and margins.
        view.requestLayout()
    }
    animator.start()
}

fun createSnapshotView(view: TextureView?, width: Int, height: Int, context: Context?): ImageView {
    // Each dimension is raised to at least 1 because createBitmap rejects zero or negative sizes.
    // For example, a width of 0 becomes 1 pixel.
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    // When view is null, the bitmap stays the blank one just created.
    view?.getBitmap(bitmap)
    return ImageView(context).apply {
        setImageBitmap(bitmap)
        // CENTER_CROP fills the ImageView while keeping the bitmap's aspect ratio and crops
        // whatever overflows.
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
