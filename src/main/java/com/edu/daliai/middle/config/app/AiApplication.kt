/*
 * Application entry point that runs the hub's setup, then initializes Clivia with default builder
 * settings and queues the room, ImageX and game init tasks in that order. Once the device id
 * arrives, the web offline wrapper is started with it.
 */
package com.edu.daliai.middle.config.app

import com.bytedance.eai.pass.launch.app.HubApplication
import com.bytedance.eai.pass.launch.task.TaskLauncher
import com.android.clivia.Clivia
import com.bytedance.edu.pony.launch.WebOfflineWrapper
import com.edu.daliai.middle.config.business.game.GameInitTask
import com.edu.daliai.middle.config.business.imagex.ImageXInitTask
import com.edu.daliai.middle.config.business.room.RoomInitTask

open class AiApplication : HubApplication() {
    override fun legalOnCreate() {
        super.legalOnCreate()
        // Clivia is ready before any of the three tasks below is launched.
        Clivia.initialize(Clivia.Builder().build())
        // The init tasks are queued only after super's setup has finished.
        TaskLauncher.launch(RoomInitTask())
        TaskLauncher.launch(ImageXInitTask())
        TaskLauncher.launch(GameInitTask())
    }

    override fun onDidReady(did: String) {
        super.onDidReady(did)
        WebOfflineWrapper.init(did)
    }
}
