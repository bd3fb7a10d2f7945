/*
 * Carries a single feature flag, false by default, which is fixed when Builder.build() creates the
 * instance.
 */
package com.edu.classroom.base.config

class FeatureConfig private constructor(builder: Builder) {
    val featureEnabled = builder.featureEnabled

    @ClassroomConfigDsl
    class Builder {
        var featureEnabled: Boolean = false

        fun build(): FeatureConfig {
            return FeatureConfig(this)
        }
    }
}
