/*
 * Names the three feature areas whose logs AppBaseLogger tags with separate titles.
 */
package com.edu.daliai.middle.common.tools.log

import com.meituan.robust.ChangeQuickRedirect

enum class AppBaseCommonLogType {
    Login, UCenter, Update;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
