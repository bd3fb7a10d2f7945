/*
 * Holds the settings gathered by the setup builder block: layout manager, decorations, item
 * animator, adapter and data. setup later reads them back through the getters and applies them to
 * the RecyclerView.
 */
package com.bytedance.edu.pony.framework.recyclerview.dsl

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.edu.pony.framework.recyclerview.multitype.MultiTypeAdapter

class RecyclerDsl(private val context: Context) {
    /**
     * Default used when the block never calls setLayoutManager.
     */
    private var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
    private var decorations = arrayListOf<RecyclerView.ItemDecoration>()
    private var itemAnimator: RecyclerView.ItemAnimator? = null
    private var adapter: MultiTypeAdapter? = null
    private var dataSet: List<Any> = listOf()

    fun getLayoutManager() = layoutManager

    fun getItemDecorations() = decorations

    fun getItemAnimator() = itemAnimator

    fun getAdapter() = adapter

    fun getDataSet() = dataSet


    /**
     * 设置布局样式
     * 默认为LinearLayoutManager
     */
    fun <LAYOUT : RecyclerView.LayoutManager> setLayoutManager(layoutManager: LAYOUT) {
        this.layoutManager = layoutManager
    }


    fun setAdapter(adapterBlock: () -> MultiTypeAdapter) {
        // The lambda runs at once, so the adapter is created when setAdapter is called, not when
        // setup applies it.
        this.adapter = adapterBlock()
    }

    fun setDataSet(dataSet: List<Any>) {
        this.dataSet = dataSet
    }
}
