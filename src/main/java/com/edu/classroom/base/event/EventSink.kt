/*
 * Receives named events, with optional extra values carried in a Bundle.
 */
package com.edu.classroom.base.event

import android.os.Bundle

interface EventSink {

    fun onEvent(event: String, extraValues: Bundle? = null)

}
