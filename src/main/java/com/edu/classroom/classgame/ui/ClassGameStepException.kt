/*
 * Exception that carries the game step that failed, a numeric error code and a mutable message.
 */
package com.edu.classroom.classgame.ui

import com.edu.classroom.classgame.api.GameMonitor

open class ClassGameStepException(val step: GameMonitor.GameStep,
                                  val errorCode: Int,
                                  override var message: String) : Exception(message)
