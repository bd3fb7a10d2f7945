package com.edu.classroom.doodle.api

import com.edu.classroom.doodle.out.DoodleInfo
import com.edu.classroom.doodle.out.DoodleLogger

interface DoodleBinder {
    /**
     * The loader and the view factory may be null.
     */
    fun bind(info: DoodleInfo, controller: DoodleController, logger: DoodleLogger, loader: DoodleLoader?, viewFactory: DoodleViewFactory?)
}
