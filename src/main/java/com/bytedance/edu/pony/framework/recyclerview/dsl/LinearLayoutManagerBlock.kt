/*
 * No-op function object taking a LinearLayoutManager; invoking it leaves the manager untouched.
 */
package com.bytedance.edu.pony.framework.recyclerview.dsl

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 线性布局管理器
 *
 */
object LinearLayoutManagerBlock : Function1<LinearLayoutManager, Unit> {
    override fun invoke(manager: LinearLayoutManager) {

    }
}
