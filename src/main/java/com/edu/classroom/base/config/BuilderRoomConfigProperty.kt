/*
 * Bound mutable property reference to the _roomConfig field of BusinessConfig.Builder. Both get
 * and set cast the receiver to the builder; set throws ClassCastException for a non-null value
 * that is not a RoomConfig.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BuilderRoomConfigProperty(receiver: BusinessConfig.Builder) :
    MutablePropertyReference0Impl(
        receiver,
        BusinessConfig.Builder::class.java,
        "_roomConfig",
        "get_roomConfig\$base_release()Lcom/edu/drariza/base/config/RoomConfig;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as BusinessConfig.Builder)._roomConfig
    }

    override fun set(value: Any?) {
        (receiver as BusinessConfig.Builder)._roomConfig = value as RoomConfig?
    }
}
