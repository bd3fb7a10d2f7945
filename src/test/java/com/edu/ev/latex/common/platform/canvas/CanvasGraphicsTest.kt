/*
 * Checks, on a Robolectric canvas with native graphics, that CanvasGraphics keeps its scale after
 * setCanvas swaps the drawing target. A 10 by 10 square path is drawn at scale 2, drawn again on a
 * fresh 50 by 50 bitmap, and checked by sampling one pixel inside and one outside the scaled area.
 */
package com.edu.ev.latex.common.platform.canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CanvasGraphicsTest {

    @Test
    fun aPathDrawnAgainAtTheSameScaleCoversTheSameArea() {
        // A 10 by 10 square at scale 2 fills 20 by 20.
        val square = PathBuilder()
        square.moveTo(0.0, 0.0)
        square.lineTo(10.0, 0.0)
        square.lineTo(10.0, 10.0)
        square.lineTo(0.0, 10.0)
        val graphics = CanvasGraphics(Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)))
        graphics.setColor(Color2(0, 0, 0))
        graphics.scale(2.0, 2.0)
        // The first drawing goes onto the first bitmap, which is not inspected.
        graphics.drawPath(square)

        val second = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        // The scale is not set again after the swap. Pixel (10,10) lies inside the 0 to 20 area
        // and (30,30) lies beyond it.
        graphics.setCanvas(Canvas(second))
        graphics.drawPath(square)
        assertEquals(Color.BLACK, second.getPixel(10, 10))
        assertEquals(Color.TRANSPARENT, second.getPixel(30, 30))
    }
}
