/*
 * Wraps one option view; isChecked is a plain flag that TagFlowLayout sets and reads, and it draws
 * nothing.
 */
package com.bytedance.edu.pony.framework.widgets.flowlayout

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * TagFlowLayout's holder of one option view.
 */
class TagView(context: Context) : FrameLayout(context) {

    var isChecked = false

    val tagView: View
        get() = getChildAt(0)
}
