package com.edu.classroom.doodle.api

import com.edu.classroom.doodle.model.DoodleModel

interface DoodleSyncListener {
    fun onReset()
    /**
     * The board shown before (null for the first) and the one to load; listener may be null.
     */
    fun onOperationsChanged(model: DoodleModel?, operations: DoodleModel, listener: DoodleLoadListener?)
}
