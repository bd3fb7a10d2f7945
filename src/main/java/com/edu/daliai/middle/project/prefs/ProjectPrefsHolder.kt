package com.edu.daliai.middle.project.prefs

import android.content.SharedPreferences
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache

/**
 * The debug panel's settings (server, https, ET verification, slice skip, update gap, last room ids),
 * kept in the preferences file "project_prefs".
 */
object ProjectPrefsHolder {
    object SharedPrefsHolder {
        @JvmStatic
        fun getPrefs(): SharedPreferences = PreferencesCache.getPreferences("project_prefs", false)
    }
}
