/*
 * Returns the private "classroom" SharedPreferences from the given Context, or the stored field
 * once it has been initialized.
 */
package com.edu.classroom.base.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Provides the "classroom" SharedPreferences.
 **/
object PreferenceStore {
    private lateinit var sharedPreference: SharedPreferences

    fun getOrCreatePreferences(ctx: Context): SharedPreferences {
        // Checking isInitialized first avoids the exception a lateinit read would throw.
        return if (this::sharedPreference.isInitialized) {
            sharedPreference
        } else {
            ctx.getSharedPreferences(
                "classroom",
                Context.MODE_PRIVATE
            )
        }
    }
}
