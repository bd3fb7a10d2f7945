/*
 * Declares two update kinds, Force and Common, plus the Robust patch hook field.
 */
package com.edu.daliai.middle.update

import com.meituan.robust.ChangeQuickRedirect

enum class UpdateType {
    Force,
    Common
    ;
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
