/*
 * Gives the update module its SharedPreferences, the "sp_update" store obtained through
 * PreferencesCache.
 */
package com.edu.daliai.middle.update

import android.content.SharedPreferences
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object UpdatePrefs {
    // Robust hotfix redirect
    @JvmField
    var redirect: ChangeQuickRedirect? = null

    /**
     * Returns PatchProxy's result when redirect supports the call; otherwise asks PreferencesCache
     * for "sp_update", passing false as the second argument.
     */
    fun getSharedPreferences(): SharedPreferences {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 31980)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as SharedPreferences
        }
        return PreferencesCache.getPreferences("sp_update", false)
    }
}
