/*
 * Immutable flag settings built through a DSL Builder: a fixed enabled value plus a provider
 * lambda, both defaulting to false.
 */
package com.edu.classroom.base.config

class DynamicFlagConfig private constructor(builder: Builder) {

    @ClassroomConfigDsl
    class Builder {
        var enabled: Boolean = false
        var enabledProvider: () -> Boolean = { false }

        fun build(): DynamicFlagConfig = DynamicFlagConfig(this)
    }

    val enabled: Boolean = builder.enabled

    val enabledProvider = builder.enabledProvider

}
