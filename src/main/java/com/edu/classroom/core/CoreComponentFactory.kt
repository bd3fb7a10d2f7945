/*
 * Assembles a PlaybackComponent with a fluent builder: each setter stores one value and returns
 * the builder, and build passes them all to the generated Dagger builder. Values that are never
 * set keep their defaults: an empty room id and token, a normal student client, the Playback scene
 * and an init time of zero.
 */
package com.edu.classroom.core

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.BaseComponent
import edu.drariza.common.ClientType

/**
 * Builds a playback room's core graph from what its screen knows of the room; the user and app
 * ids come from the classroom's config.
 */
object CoreComponentFactory {

    /**
     * Returns a new Builder on every call, so settings never carry over between builds.
     */
    fun builder() = Builder()

    class Builder {
        // Stays null until set; build then falls back to BaseComponent.ClassroomDiProvider.get().
        private var baseComponent: BaseComponent? = null
        private var roomId = ""
        private var clientType = ClientType.ClientTypeStudentNormal
        private var scene = Scene.Playback
        private var token = ""
        private var source = ""
        private var initTime = 0L

        fun baseComponent(baseComponent: BaseComponent) = apply { this.baseComponent = baseComponent }

        fun roomId(roomId: String) = apply { this.roomId = roomId }

        fun clientType(clientType: ClientType) = apply { this.clientType = clientType }

        fun scene(scene: Scene) = apply { this.scene = scene }

        fun token(token: String) = apply { this.token = token }

        fun source(source: String) = apply { this.source = source }

        fun initTime(initTime: Long) = apply { this.initTime = initTime }

        // Reads ClassroomConfig2 at build time for the user and app ids. The room number is the
        // room id parsed as a Long: "12345" gives 12345, while the empty default or "abc" gives 0.
        fun build(): PlaybackComponent {
            val config = ClassroomConfig2.get()
            return DaggerPlaybackComponent.builder()
                .setComponentModule(baseComponent ?: BaseComponent.ClassroomDiProvider.get())
                .bindRoomId(roomId)
                .bindRoomNumber(roomId.toLongOrNull() ?: 0L)
                .bindScene(scene)
                .bindClientType(clientType)
                .bindUserId(config.accountInfo.userId())
                .bindAppId(config.appProperty.aid.toString())
                .bindToken(token)
                .bindSource(source)
                .bindInitTime(initTime)
                .build()
        }
    }
}
