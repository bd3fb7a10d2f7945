package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.components.SubmitResult

interface ComponentRegistry {
    /**
     * Suspends while loading. hasComponent can be checked before calling getComponent, whose
     * return type is non-null.
     */
    suspend fun loadComponent(id: String)

    fun hasComponent(id: String): Boolean

    fun registerComponent(
        id: String,
        componentType: ComponentType,
        result: SubmitResult,
        callback: ResultCallback
    )

    fun getComponent(id: String): SubmitResult
}
