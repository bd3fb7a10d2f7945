/*
 * Integer-coded teacher send targets: unknown at 0, to one at 1, whole room at 2.
 */
package com.edu.classroom.entity

enum class TeacherSendType(val value: Int) {
    TeacherSendTypeUnknown(0),
    TeacherSendToOne(1),
    TeacherSendToWholeRoom(2),;

    companion object
}
