/*
 * Computes the line from the right end of the PK progress bar to a target point. It then loads the
 * pk_energy raw composition and lets EnergyCompositionListener build the view and emit it to the
 * Single. The geometry is taken from the current layout on each subscription, so the progress bar
 * must already be laid out.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bytedance.common.utility.UIUtils
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

class EnergyViewSource(
    val fragment: TrisplitMiniGroupPKFragment,
    val target: Pair<Number, Number>
) : SingleOnSubscribe<LottieAnimationView> {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun subscribe(emitter: SingleEmitter<LottieAnimationView>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(emitter),
                this,
                EnergyViewSource.quickRedirect,
                false,
                13679
            ).isSupported
        ) {
            return
        }
        // 243 by 100 dp, converted to pixels; width is also the length used for offset.
        val width = UIUtils.dip2Px(fragment.context, 243f).toInt()
        val height = UIUtils.dip2Px(fragment.context, 100f).toInt()
        val right = fragment.pkProgressbar?.right
        val bottom = fragment.pkProgressbar?.bottom

        // A null pkProgressbar makes both values null, and the Single then fails with
        // IllegalArgumentException without loading anything.
        if (right == null || bottom == null) {
            emitter.onError(IllegalArgumentException("cannot get progressbar position"))
            return
        }
        // right end of the progress bar, in content_view's parent coordinates
        val origin = Pair(
            right + fragment.requireView().findViewById<ConstraintLayout>(R.id.content_view).left,
            bottom / 2 + fragment.requireView().findViewById<ConstraintLayout>(R.id.content_view).top
        )
        // direction from the progress bar towards the target, in degrees
        val angle = Math.toDegrees(atan(
            (target.second.toDouble() - origin.second)
                    / (target.first.toDouble() - origin.first)
        )).toFloat()
        // atan keeps angle between -90 and 90 degrees, and equal x coordinates divide by zero in
        // doubles, giving plus or minus 90. offset is the vector of length width along angle:
        // origin (100, 300) and target (500, 100) give atan(-0.5) = -26.57 degrees and, with width
        // 243, an offset of (217.3, -108.7).
        val offset = Pair(
            width * cos(angle * PI / 180),
            width * sin(angle * PI / 180)
        )
        // The Single succeeds from the listener's onResult, not from this method, since the
        // emitter is handed over to the listener.
        LottieCompositionFactory
            .fromRawRes(fragment.context, R.raw.pk_energy)
            .addListener(
                EnergyCompositionListener(
                    this,
                    width,
                    height,
                    angle,
                    origin,
                    offset,
                    emitter
                )
            )
    }
}
