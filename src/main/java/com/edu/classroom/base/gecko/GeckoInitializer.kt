/*
 * Registers a debug configuration with the Gecko library, built from the classroom's gecko
 * settings and the shared offline directory, with the config title as a LOCAL_TEST access key
 * type. It returns without doing anything when the context is not an Application. GeckoUpdater
 * calls it only when appProperty.debug is set, after the regular manager is set up.
 */
package com.edu.classroom.base.gecko

import android.app.Application
import android.util.Pair
import com.bytedance.geckox.debug.GeckoDebugConfig
import com.edu.classroom.base.config.ClassroomConfig2
import java.io.File

object GeckoInitializer {

    fun initialize(classroomConfig: ClassroomConfig2) {
        val application = classroomConfig.context as? Application ?: return
        val geckoConfig = classroomConfig.geckoConfig

        val keyType = Pair(geckoConfig.title, GeckoDebugConfig.AccessKeyType.LOCAL_TEST)

        com.bytedance.geckox.b.a_2.a(
            application,
            GeckoDebugConfig.a_2(application)
                .c(geckoConfig.name)
                .a(geckoConfig.duration)
                .d(geckoConfig.debugParam)
                .a(classroomConfig.geckoConfig.accessKey)
                .b(geckoConfig.id)
                .a("normal", "high")
                .a(arrayOf(keyType))
                .a(File(WebOfflineManager.getOfflineDir()))
                .a()
        )
    }
}
