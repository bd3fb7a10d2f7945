package com.edu.classroom.base.ui.di

import androidx.lifecycle.ViewModel

/**
 * `ViewModel` holding a scoped component so that it survives configuration changes.
 */
class ScopedComponentHolder<T>(internal val component: T) : ViewModel()
