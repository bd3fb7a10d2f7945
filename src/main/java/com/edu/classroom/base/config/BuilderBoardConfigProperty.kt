/*
 * Bound mutable property reference to the _boardConfig field of BusinessConfig.Builder. Both get
 * and set cast the receiver to the builder; set throws ClassCastException for a non-null value
 * that is not a BoardConfig.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BuilderBoardConfigProperty(receiver: BusinessConfig.Builder) :
    MutablePropertyReference0Impl(
        receiver,
        BusinessConfig.Builder::class.java,
        "_boardConfig",
        "get_boardConfig\$base_release()Lcom/edu/drariza/base/config/BoardConfig;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as BusinessConfig.Builder)._boardConfig
    }

    override fun set(value: Any?) {
        (receiver as BusinessConfig.Builder)._boardConfig = value as BoardConfig?
    }
}
