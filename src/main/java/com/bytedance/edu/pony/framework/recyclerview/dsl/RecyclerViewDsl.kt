/*
 * Runs the builder block on a fresh RecyclerDsl, then applies its layout manager, decorations,
 * optional animator and adapter to the view.
 */
package com.bytedance.edu.pony.framework.recyclerview.dsl

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView的DSL
 *
 */
fun setup(recyclerView: RecyclerView, block: RecyclerDsl.() -> Unit) {
    val recyclerDsl = RecyclerDsl(recyclerView.context).apply(block)
    recyclerView.layoutManager = recyclerDsl.getLayoutManager()
    for (decoration in recyclerDsl.getItemDecorations()) {
        recyclerView.addItemDecoration(decoration)
    }
    recyclerDsl.getItemAnimator()?.let {
        recyclerView.itemAnimator = it
    }
    // Without an adapter the data set is ignored; items are loaded before the adapter is attached.
    recyclerDsl.getAdapter()?.apply {
        setItems(recyclerDsl.getDataSet())
        recyclerView.adapter = this
    }
}
