/*
 * Error panel that inflates core_render_error_view into itself and exposes its tip and retry
 * TextViews.
 */
package com.edu.android.cocos.render.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.daliai.middle.R

class RenderErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) :
    FrameLayout(context, attrs) {

    var mLoadTip: TextView
    var mRetryButton: TextView

    init {
        val error = inflate(context, R.layout.core_render_error_view, this)
        // The !! makes construction throw if the inflated layout lacks load_tip or retry.
        mLoadTip = error.findViewById<TextView>(R.id.load_tip)!!
        mRetryButton = error.findViewById<TextView>(R.id.retry)!!
    }
}
