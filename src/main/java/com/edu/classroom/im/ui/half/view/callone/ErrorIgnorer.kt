/*
 * Discards every Throwable from the dismiss timer, so a failed timer never triggers removal.
 */
package com.edu.classroom.im.ui.half.view.callone

import io.reactivex.functions.Consumer

object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        ignoreError(t)
    }

    // 计时出错时不做处理
    fun ignoreError(t: Throwable?) {
    }
}
