/*
 * Holds a quiz type privately and exposes only its string key with an id.
 */
package com.edu.classroom.pk.core.classmode

class QuizDescriptor(private val type: PKQuizType, val id: String) {
    val typeKey: String
        get() = getTypeKey(type)
}
