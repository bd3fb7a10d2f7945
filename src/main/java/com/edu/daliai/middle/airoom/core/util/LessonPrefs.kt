/*
 * Reads and writes booleans and string sets in the "pony_lesson_data" preferences from
 * PreferencesCache.
 */
package com.edu.daliai.middle.airoom.core.util

import android.content.Context
import android.content.SharedPreferences
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache

object LessonPrefs {

    private lateinit var mKevaSp: SharedPreferences

    /**
     * This must run before any other method, or the lateinit field throws. The context argument is
     * not used.
     */
    fun init(context: Context) {
        mKevaSp = PreferencesCache.getPreferences("pony_lesson_data")
    }

    fun getBoolean(key: String, default: Boolean): Boolean = mKevaSp.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) {
        mKevaSp.edit().putBoolean(key, value).apply()
    }

    /**
     * Throws NullPointerException when the key is absent and defValues is null.
     */
    fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>
            = mKevaSp.getStringSet(key, defValues)!!

    /**
     * The editor is returned unsaved, so the caller must apply or commit it.
     */
    fun putStringSet(key: String, values: MutableSet<String>): SharedPreferences.Editor
            = mKevaSp.edit().putStringSet(key, values)
}
