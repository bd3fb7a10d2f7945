/*
 * Builds a config with the block applied and installs it globally.
 */
package com.edu.classroom.doodle.model

import android.content.Context

fun configure(context: Context, block: DoodleConfig.Builder.() -> Unit) {
    DoodleConfig.setConfig(DoodleConfig.Builder(context).apply(block).build())
}
