/*
 * Gives the SharedPreferences named "lesson" from PreferencesCache, fetched again on every read.
 */
package com.edu.daliai.middle.airoom.core

import android.content.SharedPreferences
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache

/**
 * Preferences for lesson
 */
object LessonPreferences {

    val preferences: SharedPreferences
        get() = PreferencesCache.getPreferences("lesson", false)
}
