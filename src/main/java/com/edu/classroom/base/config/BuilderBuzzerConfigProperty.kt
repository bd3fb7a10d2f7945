/*
 * Bound mutable property reference to the _buzzerConfig field of BusinessConfig.Builder. Both get
 * and set cast the receiver to the builder; set throws ClassCastException for a non-null value
 * that is not a BuzzerConfig.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BuilderBuzzerConfigProperty(receiver: BusinessConfig.Builder) :
    MutablePropertyReference0Impl(
        receiver,
        BusinessConfig.Builder::class.java,
        "_buzzerConfig",
        "get_buzzerConfig\$base_release()Lcom/edu/drariza/base/config/BuzzerConfig;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as BusinessConfig.Builder)._buzzerConfig
    }

    override fun set(value: Any?) {
        (receiver as BusinessConfig.Builder)._buzzerConfig = value as BuzzerConfig?
    }
}
