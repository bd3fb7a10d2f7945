package com.edu.classroom.core

/**
 * Where a classroom runs: a live class, the replay of a past one, or an AI recorded lesson.
 * ClassroomFragment hands it on by name.
 */
enum class Scene {
    Live,
    Playback,
    Record
}
