/*
 * Lazily reads a fragment argument by key and returns it only when it is an Int.
 */
package com.edu.daliai.middle.airoom.lesson

import androidx.fragment.app.Fragment

internal class AiRoomFragmentSceneExtraNotNull(
    private val thisExtraNotNull: Fragment,
    private val key: String,
    val default: Any?
) : Function0<Any> {

    override fun invoke(): Any {
        val lookup = thisExtraNotNull.arguments?.get(key)

        if (lookup is Int) {
            return lookup
        }

        // A missing or non-Int argument falls back to default, and with no default it throws.
        if (default != null)
            return default

        throw IllegalArgumentException("$key is null")
    }
}
