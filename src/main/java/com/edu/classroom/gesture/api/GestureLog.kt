/*
 * A single shared logger object for the gesture module, built from Logger2.
 */
package com.edu.classroom.gesture.api

import com.edu.classroom.base.log.Logger2

object GestureLog : Logger2("gestureLog")
