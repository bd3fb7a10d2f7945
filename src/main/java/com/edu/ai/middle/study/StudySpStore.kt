/*
 * Saves and reads string values by key in the "study_sp_data" preferences, with saves written
 * through apply.
 */
package com.edu.ai.middle.study

import com.edu.daliai.middle.common.tools.preferences.PreferencesCache

object StudySpStore {

    private val sharedPrefs = PreferencesCache.getPreferences("study_sp_data")

    fun saveValue(key: String, value: String) {
        sharedPrefs.edit().putString(key, value).apply()
    }

    fun loadValue(key: String, defaultValue: String = ""): String {
        // A stored null becomes an empty string.
        return sharedPrefs.getString(key, defaultValue) ?: ""
    }
}
