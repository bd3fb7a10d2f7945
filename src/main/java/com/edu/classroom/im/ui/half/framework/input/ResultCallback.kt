package com.edu.classroom.im.ui.half.framework.input

import com.edu.classroom.im.api.OperatorListener

/**
 * Delivers the OperatorListener to the caller once a result exists.
 */
interface ResultCallback {
    fun onResult(result: OperatorListener)
}
