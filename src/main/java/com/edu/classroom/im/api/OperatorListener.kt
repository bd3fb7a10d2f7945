package com.edu.classroom.im.api

/**
 * Receives the changes to the displayed chat list that pass its filter.
 */
interface OperatorListener {
    fun onOperator(operator: Operator)
}
