/*
 * Extends the ServiceComponentKeys titles with "toolsBar" and builds that array once, on the first
 * call. getTitles is synchronized so concurrent first calls cannot build it twice, and every later
 * call returns the same cached array.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object MoreToolsBar : ServiceComponentKeys() {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var cachedTools: Array<String>? = null

    @Synchronized
    override fun getTitles(): Array<String> {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25670)
        if (result.isSupported) {
            return result.result as Array<String>
        }
        if (cachedTools != null) {
            return cachedTools as Array<String>
        } else {
            cachedTools = super.getTitles() + ("toolsBar")
            return cachedTools as Array<String>
        }
    }
}
