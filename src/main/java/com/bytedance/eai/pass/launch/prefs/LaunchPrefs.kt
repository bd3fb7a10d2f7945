/*
 * Returns the "sp_launch" preferences from PreferencesCache for launch code, passing false as the
 * second argument.
 */
package com.bytedance.eai.pass.launch.prefs

import android.content.SharedPreferences
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache

object LaunchPrefs {

    fun getPrefs(): SharedPreferences {
        return PreferencesCache.getPreferences("sp_launch", false)
    }

}
