/*
 * Immutable pair of a template id and its text, both non-null; DanmakuBean holds a list of these.
 */
package com.edu.daliai.middle.airoom.danmaku.model

import com.meituan.robust.ChangeQuickRedirect

class DanmakuText constructor(val template_id: String, val text: String){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
