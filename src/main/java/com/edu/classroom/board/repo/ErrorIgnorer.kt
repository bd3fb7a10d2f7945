/*
 * Supplies a no-op handler that accepts any Throwable and discards it.
 */
package com.edu.classroom.board.repo

object ErrorIgnorer {
    fun ignoreError(error: Throwable) {}
}
