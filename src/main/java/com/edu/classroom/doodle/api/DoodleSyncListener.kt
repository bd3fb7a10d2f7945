package com.edu.classroom.doodle.api

import com.edu.classroom.doodle.model.DoodleModel

interface DoodleSyncListener {
    fun onReset()
    /**
     * Both arguments are DoodleModel values; listener may be null.
     */
    fun onOperationsChanged(model: DoodleModel, operations: DoodleModel, listener: DoodleLoadListener?)
}
