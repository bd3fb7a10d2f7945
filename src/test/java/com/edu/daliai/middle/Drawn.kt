package com.edu.daliai.middle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils

/** What a view's window draws (under `@GraphicsMode(GraphicsMode.Mode.NATIVE)`), as a user sees it. */
object Drawn {
    /** [view]'s window drawn whole into a bitmap, as the screen shows it. */
    fun window(view: View): Bitmap = view.rootView.let { root ->
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /** The window drawn whole ([shot]), cut to [view]'s bounds. */
    fun of(view: View, shot: Bitmap = window(view)): Bitmap {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val left = at[0].coerceIn(0, shot.width - 1)
        val top = at[1].coerceIn(0, shot.height - 1)
        return Bitmap.createBitmap(shot, left, top, minOf(view.width, shot.width - left).coerceAtLeast(1), minOf(view.height, shot.height - top).coerceAtLeast(1))
    }

    /**
     * The share of [view]'s middle (its box less a fifth at each side), in its window drawn whole ([shot]), that stands
     * at [ratio] or more from the colour drawn most there: a word's strokes do; a bare shape, or nothing drawn, gives 0.
     */
    fun marks(view: View, ratio: Double = 3.0, shot: Bitmap = window(view)): Double {
        val box = of(view, shot)
        val pixels = pixels(Bitmap.createBitmap(box, box.width / 5, box.height / 5, (box.width * 3 / 5).coerceAtLeast(1), (box.height * 3 / 5).coerceAtLeast(1)))
        val ground = ground(pixels)
        return pixels.count { contrast(it, ground) >= ratio }.toDouble() / pixels.size
    }

    /**
     * The contrast ratio (1 to 21) of a text view's words (its hint while empty) on the colour drawn most in its bounds,
     * in its window drawn whole ([shot]): 4.5 and more reads well.
     */
    fun contrast(text: TextView, shot: Bitmap = window(text)): Double {
        val ground = ground(pixels(of(text, shot)))
        // A translucent ink is drawn over the ground.
        return contrast(ColorUtils.compositeColors(if (text.text.isEmpty()) text.currentHintTextColor else text.currentTextColor, ground), ground)
    }

    /** The contrast ratio (1 to 21) of two colours, each as drawn over black where translucent. */
    fun contrast(a: Int, b: Int): Double =
        ColorUtils.calculateContrast(ColorUtils.compositeColors(a, Color.BLACK), ColorUtils.compositeColors(b, Color.BLACK))

    /** The colours [view], laid out at [width] x [height], draws its paths in (on a recording canvas: no native graphics needed). */
    fun pathColours(view: View, width: Int, height: Int): List<Int> = ArrayList<Int>().also { colours ->
        view.layout(0, 0, width, height)
        view.draw(object : Canvas() {
            override fun drawPath(path: Path, paint: Paint) {
                colours.add(paint.color)
            }
        })
    }

    /** [shot]'s pixels, row by row. */
    fun pixels(shot: Bitmap) = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }

    /** The colour drawn most among [pixels]. */
    fun ground(pixels: IntArray) = pixels.toList().groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
}
