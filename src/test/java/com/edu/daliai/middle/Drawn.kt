package com.edu.daliai.middle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import kotlin.math.abs

/** What a view's window draws (under `@GraphicsMode(GraphicsMode.Mode.NATIVE)`), as a user sees it. */
object Drawn {
    /** [view]'s window drawn whole into a bitmap, as the screen shows it. */
    fun window(view: View): Bitmap = view.rootView.let { root ->
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /** The window drawn whole, cut to [view]'s bounds. */
    fun of(view: View): Bitmap {
        val root = view.rootView
        val whole = window(view)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val left = at[0].coerceIn(0, root.width - 1)
        val top = at[1].coerceIn(0, root.height - 1)
        return Bitmap.createBitmap(whole, left, top, minOf(view.width, root.width - left).coerceAtLeast(1), minOf(view.height, root.height - top).coerceAtLeast(1))
    }

    /**
     * How many pixels of [view]'s middle (its central half each way) stand out (by over 100 of 255 in lightness)
     * from the colour drawn most there: a word's strokes do; a bare shape, or nothing drawn, gives 0.
     */
    fun marks(view: View): Int {
        val shot = of(view)
        val middle = Bitmap.createBitmap(shot, shot.width / 4, shot.height / 4, (shot.width / 2).coerceAtLeast(1), (shot.height / 2).coerceAtLeast(1))
        val pixels = pixels(middle)
        val ground = ground(pixels)
        return pixels.count { abs(lightness(it) - lightness(ground)) > 100 }
    }

    /** How far (0-255 in lightness) a text view's words (its hint while empty) stand from the colour drawn most under them. */
    fun contrast(text: TextView): Int {
        val ground = ground(pixels(of(text)))
        val ink = ColorUtils.compositeColors(if (text.text.isEmpty()) text.currentHintTextColor else text.currentTextColor, ground)
        return abs(lightness(ink) - lightness(ground))
    }

    /** [shot]'s pixels, row by row. */
    fun pixels(shot: Bitmap) = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }

    /** The colour drawn most among [pixels]. */
    fun ground(pixels: IntArray) = pixels.toList().groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key

    private fun lightness(color: Int) = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000
}
