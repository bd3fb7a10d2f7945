/*
 * Immutable three-value tuple, covariant in each type and marked Serializable.
 */
package com.edu.daliai.middle.airoom.core.beans

import java.io.Serializable

data class Triad<out A, out B, out C>(
        val first: A,
        val second: B,
        val third: C
) : Serializable
