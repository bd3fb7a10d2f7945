/*
 * No-op function object over any RecyclerView.LayoutManager; calling it changes nothing about the
 * manager.
 */
package com.bytedance.edu.pony.framework.recyclerview.dsl

import androidx.recyclerview.widget.RecyclerView

/**
 * 基础的布局管理器
 *
 */
object LayoutManagerBlock : Function1<RecyclerView.LayoutManager, Unit> {
    override fun invoke(manager: RecyclerView.LayoutManager) {

    }
}
