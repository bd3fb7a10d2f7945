/*
 * ConstraintLayout that clips its own drawing to a circle centred in the view, with a radius of
 * half the view's width.
 */
package com.edu.classroom.signin.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class CirlceFrame : ConstraintLayout {

    /**
     * Each constructor clears the will-not-draw flag, because a ViewGroup skips onDraw by default
     * and the clip would never be applied.
     */
    constructor(context: Context) : super(context) {
        setWillNotDraw(false)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setWillNotDraw(false)
    }

    var mPath: Path = Path()

    override fun onDraw(canvas: Canvas?) {
        mPath.reset()
        // Radius comes from width only, e.g. a 200x300 frame gets a circle of radius 100 centred
        // at (100, 150).
        mPath.addCircle(width / 2f, height / 2f, width / 2f, Path.Direction.CCW)
        // The clip is set before super.onDraw so whatever that call draws stays inside the circle.
        canvas?.clipPath(mPath, Region.Op.INTERSECT)
        super.onDraw(canvas)
    }
}
