package com.edu.classroom.teach

/** The classroom's host activity that ends the lesson its own way when the student leaves. */
interface IClassroomFinish {
    fun finishClassroom()
}
