/*
 * Sets up the Gecko update manager once from ClassroomConfig2. It checks the config, opens the
 * gate, builds the manager with the offline directory, and registers a GeckoUpdateListener for
 * each tag before initializing WebOfflineManager. It reports init code 1 when the config is
 * invalid and 2 when the gate is closed.
 */
package com.edu.classroom.base.gecko

import android.os.Bundle
import com.bytedance.geckox.c_2
import com.bytedance.geckox.model.UpdatePackage
import com.edu.classroom.base.config.ClassroomConfig2
import java.io.File

object GeckoUpdater {

    private var initialized = false

    /**
     * Starts initialization on the first false answer, so callers see false once and true
     * afterwards whenever initialize set the flag.
     */
    fun isInitialized(): Boolean {
        if (!initialized) {
            initialize(ClassroomConfig2.instance)
            return false
        }
        return true
    }

    public fun initialize(classroomConfig: ClassroomConfig2) {
        if (initialized) {
            return
        }
        GeckoGate.setEnabled(true)
        if (!isConfigValid(classroomConfig)) {
            // With a non-empty key but an invalid config it still marks itself initialized, so it
            // won't retry; with an empty key it stays uninitialized and every isInitialized call
            // tries again.
            if (classroomConfig.geckoConfig.accessKey.isNotEmpty()) {
                initialized = true
            }
            GeckoGate.setEnabled(false)
            GeckoMonitor.reportInitResult(1)
            return
        }
        // Set before the gate check, so a closed gate is not retried either and the gate is never
        // reopened by this method.
        initialized = true
        if (!GeckoGate.isAvailable()) {
            GeckoMonitor.reportInitResult(2)
            return
        }
        val geckoConfig = classroomConfig.geckoConfig
        val builder = c_2.a_2(classroomConfig.context)
            .a(geckoConfig.duration)
            .b(classroomConfig.geckoConfig.accessKey)
            .c(geckoConfig.name)
            .a(*geckoConfig.groupTypes.toTypedArray())
            .b(arrayOf(geckoConfig.title))
            .a(File(WebOfflineManager.getOfflineDir()))
        // The id is optional and is passed to the builder only when present.
        geckoConfig.id?.let { builder.a(it) }
        val geckoManager = com.bytedance.geckox.a_2.a(builder.a())
        for (tag in geckoConfig.tags) {
            geckoManager.a(tag, createListener(tag))
        }
        WebOfflineManager.init(classroomConfig)

        if (classroomConfig.appProperty.debug) {
            GeckoInitializer.initialize(classroomConfig)
        }
    }

    private fun isConfigValid(classroomConfig: ClassroomConfig2): Boolean {
        if (classroomConfig.geckoConfig.accessKey.isEmpty()) return false
        if (!classroomConfig.geckoConfig.isValid()) return false
        return true
    }

    private fun createListener(tag: String): com.bytedance.geckox.d.a_2 {
        return GeckoUpdateListener(tag)
    }

    /**
     * Lets GeckoUpdateListener write package fields into its log bundle through the private
     * fillUpdateBundle.
     */
    fun putUpdateInfo(updater: GeckoUpdater, up: UpdatePackage, bundle: Bundle) {
        updater.fillUpdateBundle(up, bundle)
    }

    private fun fillUpdateBundle(up: UpdatePackage, bundle: Bundle) {

        bundle.run {
            putString("chanel", up.channel ?: "")
            putLong("version", up.version)
            putString("accessKey", up.accessKey ?: "")
        }
    }
}
