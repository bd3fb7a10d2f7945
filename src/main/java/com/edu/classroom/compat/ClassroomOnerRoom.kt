package com.edu.classroom.compat

/**
 * A room of a multi-room engine, as the classroom holds it.
 */
abstract class ClassroomOnerRoom
