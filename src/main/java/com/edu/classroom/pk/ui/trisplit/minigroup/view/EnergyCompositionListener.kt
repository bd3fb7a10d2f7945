/*
 * Receives the loaded energy composition and builds a LottieAnimationView, sized and rotated so
 * that its right-edge midpoint sits on the target and the view points along angle. It then
 * attaches EnergyAnimatorListener and hands the view to the Single's subscriber, but this method
 * neither adds the view to a parent nor plays it. viewSource, origin and offset are public because
 * EnergyAnimatorListener reads them.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.SingleEmitter

class EnergyCompositionListener(
    val viewSource: EnergyViewSource,
    private val width: Int,
    private val height: Int,
    private val angle: Float,
    val origin: Pair<Int, Int>,
    val offset: Pair<Double, Double>,
    private val emitter: SingleEmitter<LottieAnimationView>
) : LottieListener<LottieComposition> {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResult(composition: LottieComposition) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(composition),
                this,
                EnergyCompositionListener.quickRedirect,
                false,
                13680
            ).isSupported
        ) {
            return
        }
        val view = com.airbnb.lottie.LottieAnimationView(
            viewSource.fragment.context
        )
        view.setImageAssetsFolder("pk_energy")
        view.setComposition(composition)
        val params = FrameLayout.LayoutParams(
            width, height
        )
        // The margins put the right-edge midpoint on target: width 243, height 100 and target
        // (500, 100) give marginStart 257 and topMargin 50. These FrameLayout params take effect
        // inside a FrameLayout parent.
        params.setMarginStart(viewSource.target.first.toInt() - width)
        params.topMargin = viewSource.target.second.toInt() - height / 2
        view.layoutParams = params
        // Pivoting at the right-edge midpoint swings the view around the target point instead of
        // around its centre.
        view.pivotX = width.toFloat()
        view.pivotY = height / 2f
        view.rotation = angle
        view.addAnimatorListener(EnergyAnimatorListener(view, this, composition))
        emitter.onSuccess(view)
    }
}
