package com.edu.classroom.doodle.api

import com.edu.classroom.doodle.out.DoodleInfo
import com.edu.classroom.doodle.out.DoodleLogger

interface DoodleBinder {
    /**
     * All five collaborators are required together; none of them may be null.
     */
    fun bind(info: DoodleInfo, controller: DoodleController, logger: DoodleLogger, loader: DoodleLoader, viewFactory: DoodleViewFactory)
}
