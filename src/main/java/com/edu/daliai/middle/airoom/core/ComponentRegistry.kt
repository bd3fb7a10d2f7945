package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.components.SubmitResult

interface ComponentRegistry {
    /**
     * Suspends while loading. getComponent gives null for a node with no result.
     */
    suspend fun loadComponent(id: String)

    fun hasComponent(id: String): Boolean

    fun registerComponent(
        id: String,
        componentType: ComponentType,
        result: SubmitResult,
        callback: ResultCallback
    )

    fun getComponent(id: String): SubmitResult?
}
