package com.edu.classroom.base.di

import javax.inject.Scope

/** One instance per classroom (a room entered and left). */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ClassroomScope
