/*
 * Runs a show action at most once per installation, remembering this with boolean flags in a
 * lazily opened shared preferences file.
 */
package com.bytedance.edu.pony.lesson.common.card

import android.content.SharedPreferences
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache

private val prefs: SharedPreferences by lazy {
    PreferencesCache.getPreferences("lesson_common_card")
}

fun showGestureTipsOnce(gestureTips: String, showAction: () -> Unit) {
    // An empty tips text neither shows anything nor sets the flag, so a later call with non-empty
    // text still shows once.
    if (gestureTips.isNotEmpty() && !prefs.getBoolean("key_tips_has_shown", false)) {
        showAction()
        // The flag is written after the action, and apply writes asynchronously.
        prefs.edit()
            .putBoolean("key_tips_has_shown", true)
            .apply()
    }
}

fun showNoteCardOnce(showAction: () -> Unit) {
    if (!prefs.getBoolean("key_note_card_has_shown", false)) {
        showAction()
        prefs.edit()
            .putBoolean("key_note_card_has_shown", true)
            .apply()
    }
}
