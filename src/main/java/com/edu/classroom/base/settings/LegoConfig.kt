package com.edu.classroom.base.settings

/** A lego package's offline entry page and the URL patterns served from it. */
class LegoConfig(
    val entryPath: String? = null,
    val urlPatterns: List<String>? = null
)
