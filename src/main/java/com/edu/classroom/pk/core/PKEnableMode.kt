package com.edu.classroom.pk.core

/**
 * Which team competition the room runs, from its competition config.
 */
enum class PKEnableMode {
    None,
    Class,
    MiniGroup
}
