package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A text that shows a waiting state; the text is set by its owner.
 */
class DotLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr)
