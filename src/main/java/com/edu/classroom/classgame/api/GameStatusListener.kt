/*
 * A single-method callback that receives a status with its GameFsmData and can be written as a
 * lambda.
 */
package com.edu.classroom.classgame.api

import edu.drariza.classgame.GameFsmData

fun interface GameStatusListener {
    fun onStatusChanged(status: ClassGameStatus, data: GameFsmData)
}
