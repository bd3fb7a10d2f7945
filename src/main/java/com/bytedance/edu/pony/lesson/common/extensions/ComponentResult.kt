/*
 * Adds a componentResult property to SubmitResult that builds a ComponentResult from the result's
 * answerNode through AnswerResultUtils.
 */
package com.bytedance.edu.pony.lesson.common.extensions

import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.qav2.widgets.AnswerResultUtils
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Hook passed to PatchProxy by the getter below; whenever the proxy reports support, its result is
 * returned instead.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

val SubmitResult.componentResult: ComponentResult
    get() {
        val proxy = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 373)
        return if (proxy.isSupported) {
            proxy.result
        } else {
            // The cast to ComponentResult covers both branches, including the proxy's result.
            AnswerResultUtils.getResult(answerNode)
        } as ComponentResult
    }
