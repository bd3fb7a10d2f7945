/*
 * Pairs a gesture id string with a boolean flag, both kept as private constructor properties.
 */
package com.edu.classroom.gesture

class GestureIdentity(private val gestureId: String, private val flag: Boolean) {

}
