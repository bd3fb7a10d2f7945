/*
 * Shows the given name as a barrage on an inflated item layout whose background is picked at
 * random from four colored drawables. The view is supplied through mProvideView, so the layout is
 * inflated only when the parent's prepare first asks for it. Each updateFrame call adds the
 * elapsed amount to a running distance and shifts the bounds left by the change since the previous
 * frame. That motion is eased for the first transitionDistance units and linear after that. Below
 * Lollipop there is no interpolator, so the first phase is linear as well.
 */
package com.edu.classroom.envelope.barrage.view

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.animation.PathInterpolator
import android.widget.TextView
import com.bytedance.common.utility.Logger
import com.edu.daliai.middle.R
import java.util.Random

class NameBarrageView(
    context: Context,
    textSize: Float,
    config: AbsBarrage.BarrageConfig,
    text: String
) : ProvidedViewBarrage(context, textSize, config) {

    private val random = Random()
    private val backgroundDrawables by lazy {
        arrayListOf(
            R.drawable.rectangle_green,
            R.drawable.rectangle_purple,
            R.drawable.rectangle_red,
            R.drawable.rectangle_yellow
        )
    }
    private val itemView by lazy {
        LayoutInflater.from(context).inflate(R.layout.barrage_layout_item, null)
    }

    init {
        // itemView is lazy, so every call to this lambda sets the text and background on the same
        // single inflated view.
        mProvideView = {
            val contentView = itemView
            val ssc = contentView.findViewById<TextView>(R.id.tv_nick_name)
            ssc.text = text
            val resources = context.resources

            val backgroundRes =
                backgroundDrawables[random.nextInt(backgroundDrawables.size)]

            ssc.background = resources.getDrawable(backgroundRes)
            contentView
        }
    }

    private val interpolator: PathInterpolator? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PathInterpolator(0.0f, 0.0f, 0.58f, 1f)
        } else null
    private var distanceX = 0f
    private var scrollX = 0f
    private var transitionDistance = 300
    private var totalDistance = 3750

    // Eases out over the first transitionDistance, then scrolls linearly.
    override fun updateFrame(deltaTime: Float, duration: Int) {
        distanceX += deltaTime
        var newWidth = distanceX

        if (distanceX <= transitionDistance) {
            if (interpolator != null) {
                // The interpolation input runs from 0 to 1, so newWidth also ends at
                // transitionDistance and the two phases meet at the same position.
                newWidth =
                    transitionDistance * interpolator.getInterpolation(distanceX / transitionDistance)
            }
        }

        val maxOffset = dpToPx(context, 280f).toFloat()
        // In the first phase the shifts add up to maxOffset in total, because newWidth grows from
        // 0 to 300. For example, with density 2, maxOffset is 560.5, so a step of 10 moves the
        // bounds about 18.7 px. Later steps are rescaled by (duration - maxOffset) /
        // (totalDistance - maxOffset).
        val scale = if (distanceX <= transitionDistance) {
            (newWidth - scrollX) / transitionDistance * maxOffset
        } else {
            (newWidth - scrollX) / (totalDistance - maxOffset) * (duration - maxOffset)
        }
        bounds.offset(-scale, 0f)
        Logger.i("sparrow", "$duration    $distanceX    $newWidth    $scrollX    $scale    $bounds")

        // Remembering the last position makes the next frame move only by the difference, not by
        // the whole distance again.
        scrollX = newWidth
    }

    /**
     * Multiplies by display density and adds 0.5 without truncating; 280 dp at density 2 gives
     * 560.5.
     */
    private fun dpToPx(context: Context, dipValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dipValue * scale + 0.5f
    }
}
