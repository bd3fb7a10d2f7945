package com.bytedance.edu.pony.framework.widgets.flowlayout

import android.view.View

/**
 * Hands TagFlowLayout the option views and hears of their selection.
 */
abstract class TagAdapter<T>(private val items: List<T>) {

    fun getCount(): Int = items.size

    fun getItem(position: Int): T = items[position]

    abstract fun createOptionView(parent: FlowLayout?, position: Int, option: T?): View

    open fun onOptionSelected(position: Int, view: View?) {}

    open fun onOptionUnselected(position: Int, view: View?) {}
}
