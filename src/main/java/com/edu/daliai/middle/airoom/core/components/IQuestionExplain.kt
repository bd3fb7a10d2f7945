/*
 * Base class for components that explain a question from a start time.
 */
package com.edu.daliai.middle.airoom.core.components

/**
 * Question题目讲解相关
 */
abstract class IQuestionExplain(param: DelegatingComponent) : AbsComponent(param) {
    abstract fun explain(type: Boolean, startTimeMs: Long)
}
