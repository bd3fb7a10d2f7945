/*
 * Inflates a loading layout into this view and arranges it as a centred vertical column; show only
 * makes the view visible, and hiding it is left to callers through visibility.
 */
package com.bytedance.edu.pony.lesson.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LessonCardLoadingView constructor(context: Context, attrSet: AttributeSet? = null) : LinearLayout(context, attrSet) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // With this view as the root, the layout's children attach directly here, so the
        // orientation and gravity set next apply to them.
        inflate(context, R.layout.lesson_layout_card_loadding, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }


    fun show() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 393).isSupported) {
            return
        }
        visibility = View.VISIBLE
    }

    fun setLoadingText(text: String) {
        if (PatchProxy.proxy(arrayOf(text), this, changeQuickRedirect, false, 394).isSupported) {
            return
        }
    }
}
