/*
 * A RelativeLayout that inflates gesture_student_view into itself; @JvmOverloads creates the one-,
 * two- and three-argument constructors that XML inflation uses.
 */
package com.edu.classroom.gesture.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.edu.daliai.middle.R

class GestureStudentView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.gesture_student_view, this)
    }

}
