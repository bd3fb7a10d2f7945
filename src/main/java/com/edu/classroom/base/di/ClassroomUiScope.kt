package com.edu.classroom.base.di

import javax.inject.Scope

/** One instance per classroom screen. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ClassroomUiScope
