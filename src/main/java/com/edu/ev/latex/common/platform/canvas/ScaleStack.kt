/*
 * Keeps a stack of X and Y scale factors that starts at 1. setScale multiplies the top entry, push
 * copies it, and pop throws it away. The scale helpers multiply values by the top entry; scaleRect
 * and scalePath change their argument in place.
 */
package com.edu.ev.latex.common.platform.canvas

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF

class ScaleStack {
    private val scaleXStack = mutableListOf(1.0f)
    private val scaleYStack = mutableListOf(1.0f)

    fun getScaleX():Float {
        return scaleXStack[topX()]
    }

    fun getScaleY():Float {
        return scaleYStack[topY()]
    }

    private fun topX(): Int {
        return scaleXStack.size - 1
    }

    private fun topY(): Int {
        return scaleYStack.size - 1
    }

    fun setScale(x: Float, y: Float) {
        val scaledX = scaleX(x)
        val scaledY = scaleY(y)
        // For example, a top entry of 2 followed by setScale(1.5, 1) leaves X at 3 and Y at 2.
        scaleXStack[topX()] = scaledX
        scaleYStack[topY()] = scaledY
    }

    fun push() {
        // Copies the current scale, so a scale set after push is undone by the matching pop.
        scaleXStack.add(getScaleX())
        scaleYStack.add(getScaleY())
    }

    fun pop() {
        // Each pop must match an earlier push. Popping the base entry empties the lists, and
        // getScaleX would then fail.
        scaleXStack.removeAt(topX())
        scaleYStack.removeAt(topY())
    }

    fun scaleX(x: Float):Float {
        return x * getScaleX()
    }

    fun scaleY(y: Float):Float {
        return y * getScaleY()
    }

    fun scaleUniform(size: Float):Float {
        // Uses the smaller scale so that text keeps its proportions when the two axes differ.
        return Math.min(getScaleX(), getScaleY()) * size
    }

    fun scaleRect(rect: RectF):RectF {
        // Changes the given RectF in place and returns that same object.
        rect.bottom *= getScaleY()
        rect.top *= getScaleY()
        rect.left *= getScaleX()
        rect.right *= getScaleX()
        return rect
    }

    /**
     * Scales a Path
     *
     * @param path the path to scale
     * @return a scaled path
     */
    fun scalePath(path: Path):Path {
        val matrix = Matrix()
        matrix.setScale(getScaleX(), getScaleY())
        path.transform(matrix)
        return path
    }


}
