/*
 * One callback passing an event name, its View and a DoodleSettingsListener.
 */
package com.edu.classroom.board

import android.view.View
import com.edu.classroom.doodle.api.DoodleSettingsListener

interface BoardViewListener {
    fun onViewEvent(event: String, view: View, doodleContext: DoodleSettingsListener)
}
