/*
 * No-op function object for a StaggeredGridLayoutManager; invoking it performs no configuration on
 * the manager.
 */
package com.bytedance.edu.pony.framework.recyclerview.dsl

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 瀑布流布局管理器
 *
 */
object StaggeredGridLayoutManagerBlock : Function1<StaggeredGridLayoutManager, Unit> {
    override fun invoke(manager: StaggeredGridLayoutManager) {

    }
}
