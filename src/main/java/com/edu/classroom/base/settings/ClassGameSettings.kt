package com.edu.classroom.base.settings

/** The class game's switches: how long a game may take to load (seconds) and which games to preload. */
class ClassGameSettings {
    val preloadGames: List<String> = emptyList()

    fun getTimeout(): Long = 30L
}
