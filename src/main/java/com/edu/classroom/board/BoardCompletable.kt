/*
 * Defines one no-argument callback contract, onCompleted, for implementers.
 */
package com.edu.classroom.board

interface BoardCompletable {
    fun onCompleted()
}
