package com.edu.classroom.base.di

import javax.inject.Scope

/** One instance per child fragment of a classroom screen. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ChildFragmentScope
