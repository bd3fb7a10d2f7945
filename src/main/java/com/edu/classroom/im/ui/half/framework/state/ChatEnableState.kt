package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData

/**
 * Read-only view; value stays null until the first enabled state arrives.
 */
interface ChatEnableState {
    val chatEnabled: LiveData<Boolean>
}
