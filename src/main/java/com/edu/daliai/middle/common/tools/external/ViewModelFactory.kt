/*
 * Hands ViewModelProvider a view model that is already built. create ignores modelClass and
 * returns the held instance under an unchecked cast, so callers must ask only for that model's own
 * class or a supertype of it.
 */
package com.edu.daliai.middle.common.tools.external

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewModelFactory<VM : ViewModel>(private val viewMode: VM) : ViewModelProvider.Factory {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(modelClass), this, changeQuickRedirect, false, 30248)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as T
        }
        return viewMode as T
    }
}
