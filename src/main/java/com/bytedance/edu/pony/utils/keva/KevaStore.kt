/*
 * Reads booleans from the pony_data preferences, which are fetched from PreferencesCache once on
 * first use and then reused.
 */
package com.bytedance.edu.pony.utils.keva

import android.content.SharedPreferences
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache

object KevaStore {
    private val prefsLazy = lazy {
        PreferencesCache.getPreferences("pony_data")
    }

    /**
     * Returns default when the key is absent.
     */
    fun getBoolean(key: String, default: Boolean) = getPrefs().getBoolean(key, default)

    private fun getPrefs(): SharedPreferences {
        return prefsLazy.value
    }
}
