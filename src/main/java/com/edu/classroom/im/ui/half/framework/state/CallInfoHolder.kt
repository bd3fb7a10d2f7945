package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData
import edu.drariza.chat.CallOneInfo

/**
 * Read-only CallOneInfo stream; value stays null until the first emission.
 */
interface CallInfoHolder {
    val callInfo: LiveData<CallOneInfo>
}
