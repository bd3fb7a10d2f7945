package com.edu.classroom.base.config

/** Marks the builders of the classroom configuration DSL. */
@DslMarker
annotation class ClassroomConfigDsl
