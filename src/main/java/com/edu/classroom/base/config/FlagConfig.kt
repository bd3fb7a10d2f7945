/*
 * Immutable single-flag setting built through a DSL Builder; enabled defaults to false.
 */
package com.edu.classroom.base.config

/**
 * 控制单个flag是否启用的配置类
 */
class FlagConfig private constructor(builder: Builder) {

    @ClassroomConfigDsl
    class Builder {
        var enabled: Boolean = false

        fun build(): FlagConfig = FlagConfig(this)
    }

    val enabled = builder.enabled
}
