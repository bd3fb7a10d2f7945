/*
 * Inflates the result layout into this FrameLayout and finds children by id through a lazily
 * created cache of findViewById results.
 */
package com.edu.classroom.envelope.batter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.edu.daliai.middle.R

/**
 * <p>连击红包结果视图
 */
class BatterEnvelopeResultView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.batter_envelope_result_layout, this)
        // The empty listener makes the mask clickable, so taps on it are consumed instead of
        // reaching the views beneath it.
        findChildView(R.id.envelope_mask)?.setOnClickListener { }
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null entry counts as a miss, so an id that is not found is searched for again on every
        // call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
