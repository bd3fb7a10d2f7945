package com.edu.daliai.middle.config.business.room

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask

/** Starts the classroom SDK (its init is called here by the classroom part). */
class RoomInitTask : LaunchTask {
    override fun execute(application: Application): Int {
        return 1
    }

    override fun getTaskName(): String = "room"
}
