/*
 * Step exception with error code 4, for devices that cannot load the game.
 */
package com.edu.classroom.classgame.ui

import com.edu.classroom.classgame.api.GameMonitor

class ClassGameNotSupportException(step: GameMonitor.GameStep): ClassGameStepException(step, 4, "当前机型不支持加载小游戏")
