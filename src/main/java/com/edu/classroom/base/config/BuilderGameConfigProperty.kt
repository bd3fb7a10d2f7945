/*
 * Bound mutable property reference to the _gameConfig field of BusinessConfig.Builder. Both get
 * and set cast the receiver to the builder; set throws ClassCastException for a non-null value
 * that is not a GameConfig.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BuilderGameConfigProperty(receiver: BusinessConfig.Builder) :
    MutablePropertyReference0Impl(
        receiver,
        BusinessConfig.Builder::class.java,
        "_gameConfig",
        "get_gameConfig\$base_release()Lcom/edu/drariza/base/config/GameConfig;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as BusinessConfig.Builder)._gameConfig
    }

    override fun set(value: Any?) {
        (receiver as BusinessConfig.Builder)._gameConfig = value as GameConfig?
    }
}
