/*
 * Single hook for ending a component, with an optional, nullable reason.
 */
package com.edu.daliai.middle.airoom.core.components

interface Finishable {
    fun finish(reason: String? = null)
}
