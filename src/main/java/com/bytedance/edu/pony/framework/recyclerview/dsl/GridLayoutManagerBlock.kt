/*
 * Empty hook for a GridLayoutManager; invoking it leaves the manager unchanged.
 */
package com.bytedance.edu.pony.framework.recyclerview.dsl

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 网格布局管理器
 *
 */
object GridLayoutManagerBlock : Function1<GridLayoutManager, Unit> {
    override fun invoke(manager: GridLayoutManager) {
    }
}
